/*
 * Reads a reply whose nested data status drives isSuccess; that status is filled only when the
 * top-level result is 1 and a data object is present.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindmobileHandler implements JsonCallback {

	public int result;
	public String message;
	public String error;
	public String status;
	public String dataMessage;
	private JSONObject data;

	public boolean isSuccess() {
		// equalsIgnoreCase accepts "SUCCESS" or "Success" and returns false while status is still
		// null.
		return "success".equalsIgnoreCase(status);
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void handleJsonArray(JSONArray obj) {

	}

	@Override
	public void handleJsonObject(JSONObject obj) {
		if (obj != null) {
			result = obj.optInt("result");
			message = obj.optString("message");
			if (message == null || "null".equals(message))
				message = "";
			error = obj.optString("error");
			if (result == 1) {
				data = obj.optJSONObject("data");
				if (data != null) {
					status = data.optString("status");
					dataMessage = data.optString("message");
				}
			}
		}
	}
}
