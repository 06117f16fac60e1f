/*
 * Reads a reply of the same shape as BindmobileHandler's, and additionally parses the data
 * "left_time" string into the int leftTime.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindmobileSendcodeHandler implements JsonCallback {

	public int result;
	public String message;
	public String error;
	public String status;
	public String dataMessage;
	public int leftTime;
	private JSONObject data;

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

					// Reset before parsing so a missing, blank or non-numeric value gives 0: " 45
					// " becomes 45, while "abc" fails parseInt and leaves 0.
					leftTime = 0;
					String leftTimeString = data.optString("left_time");
					if (leftTimeString != null
							&& leftTimeString.trim().length() > 0) {
						try {
							leftTime = Integer.parseInt(leftTimeString.trim());
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
}
