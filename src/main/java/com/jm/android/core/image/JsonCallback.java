/*
 * Receiver for parsed JSON, with one method for an object result and one for an array.
 */
package com.jm.android.core.image;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonCallback {
	public void handleJsonObject(JSONObject jsonObject);
	public void handleJsonArray(JSONArray jsonArray);

}
