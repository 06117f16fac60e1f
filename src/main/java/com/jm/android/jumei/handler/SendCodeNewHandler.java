/*
 * Copies code and message from the reply; both start empty, and a null reply leaves them empty.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendCodeNewHandler implements JsonCallback {

	public String code = "";
	public String message = "";

	@Override
	public void handleJsonArray(JSONArray jsonArray) {

	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {

		if (jsonObject != null) {
			code = jsonObject.optString("code");
			message = jsonObject.optString("message");
		}
	}

}
