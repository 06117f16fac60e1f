/*
 * Reads the generic reply fields result, message, error and data, with no check on result.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultSimpleHandler implements JsonCallback {
	/** 返回的result */
	public int result;

	/** 返回提示信息 */
	public String message;

	/** 取出的data为String */
	public String data = null;

	/** 错误内容 */
	public String error = null;

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		result = jsonObject.optInt("result");
		message = jsonObject.optString("message");
		if("null".equals(message)){
			message = "";
		}
		error = jsonObject.optString("error");
		// data is always read as a string, so a nested object or array arrives as its JSON text,
		// and a missing key gives "".
		data = jsonObject.optString("data");
	}

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
		
	}
	
}
