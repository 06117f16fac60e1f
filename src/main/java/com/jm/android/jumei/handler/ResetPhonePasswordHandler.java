/*
 * Copies result, message and error from the reply, turning a message of "null" into an empty
 * string.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResetPhonePasswordHandler implements JsonCallback {

	public int result;
	public String message;
	public String error;

	@Override
	public void handleJsonArray(JSONArray jsonArray) {

	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {

		// A null reply throws inside the try and is only printed, leaving the fields unchanged.
		try {
			result = jsonObject.optInt("result");
			message = jsonObject.optString("message");
			error = jsonObject.optString("error");
			if ("null".equals(message)) {
				message = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
