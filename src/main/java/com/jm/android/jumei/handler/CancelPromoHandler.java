/*
 * Copies result, message, error and data from the response into public fields, turning a JSON null
 * message, which org.json reads as "null", into "" and keeping data as plain text.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelPromoHandler implements JsonCallback {
	
	public int result;
	public String message;
	public String data;
	public String error;

	public CancelPromoHandler() {
		data = null;
		error = null;
	}

	@Override
	public void handleJsonArray(JSONArray data) {

	}

	@Override
	public void handleJsonObject(JSONObject json) {
		result = json.optInt("result");
		message = json.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		error = json.optString("error");
		data = json.optString("data");
	}

}
