/*
 * Reads only "result" and "message" from an order-cancel response; error and cancelNotice stay
 * null.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单取消接口处理类
 */
public class OrderCancelHandler implements JsonCallback {

	public int result;
	public String message;
	public String error = null;
	public String cancelNotice = null;

	@Override
	public void handleJsonArray(JSONArray ja) {

	}

	@Override
	public void handleJsonObject(JSONObject jObject) {

		result = jObject.optInt("result");
		message = jObject.optString("message");
		// A message equal to the text "null" becomes an empty string.
		if ("null".equals(message)) {
			message = "";
		}
	}
}
