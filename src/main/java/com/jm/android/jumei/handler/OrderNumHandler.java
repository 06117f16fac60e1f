/*
 * Reads a count response: num from the data object when present, plus result, message with the
 * text "null" blanked, and error.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderNumHandler implements JsonCallback {
	public int result;
	public String message;
	public String error = null;
	public JSONObject data = null;
	public String num;
	@Override
	public void handleJsonArray(JSONArray objCallback) {
	
	}

	@Override
	public void handleJsonObject(JSONObject objCallback) {
		data = objCallback.optJSONObject("data");
		// num keeps its earlier value when data is absent.
		if(null!= data && !data.equals("null")){
		  num=data.optString("num");
		}
		result=objCallback.optInt("result");
		message=objCallback.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		error=objCallback.optString("error");
	}

}
