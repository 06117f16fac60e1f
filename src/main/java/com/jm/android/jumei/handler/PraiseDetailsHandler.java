/*
 * Reads one report detail response: code, message and error from the top level, then the report
 * fields from data, all as strings.
 */
package com.jm.android.jumei.handler;

import com.jm.android.net.LogManager;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class PraiseDetailsHandler implements JsonCallback {

	public String code;
	public String message;
	public String error;
	private JSONObject data;
	public String reportId;
	public String nickname;
	public String productShortName;
	public String rating;
	public String title;
	public String content;
	public String isValuable;

	@Override
	public void handleJsonArray(JSONArray data) {

	}

	@Override
	public void handleJsonObject(JSONObject json) {
		// json must be non-null; it is not checked before use.
		LogManager.getInstance().logTrace("aa", json.toString());
		code = json.optString("code");
		message = json.optString("message");
		// A JSON null message arrives as the text "null" and is replaced with an empty string.
		if ("null".equals(message)) {
			message = "";
		}
		error = json.optString("error");
		data = json.optJSONObject("data");
		// Without data, the report fields are not touched and keep any earlier values.
		if (data == null) {
			return;
		}
		reportId = data.optString("report_id");
		nickname = data.optString("nickname");
		productShortName = data.optString("product_short_name");
		rating = data.optString("rating");
		title = data.optString("title");
		content = data.optString("content");
		isValuable = data.optString("is_valuable");

	}

}
