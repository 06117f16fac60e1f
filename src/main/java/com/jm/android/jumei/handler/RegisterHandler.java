/*
 * Parses a registration reply. With result 1, message may be an object carrying status and
 * message: a non-empty inner message flips result to 0, and status show_verify_code sets
 * showVerifyCode. A result of 1 with a plain, non-empty message returns early; otherwise the data
 * object is read. Any other result copies the message and clears showVerifyCode.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterHandler implements JsonCallback {
	public int result;
	public String message;
	public boolean showVerifyCode;
	public String statusText = null;
	public String error = null;
	JSONObject data;

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		try {
			result = jsonObject.optInt("result");
			if (result == 1) {
				JSONObject jsonObj = jsonObject.optJSONObject("message");
				// Looks for the text status anywhere in the object's JSON, so a key or a value
				// containing it both pass.
				if(jsonObj != null && jsonObj.toString().contains("status")){
					message = jsonObj.optString("message");
					if(!TextUtils.isEmpty(message)){
						// Switched to 0 before the early-return check below, so an object message
						// always goes on to read data.
						result = 0;
					}
					
					if("null".equals(message)){
						message = "";
					}
					
					if("show_verify_code".equals(jsonObj.optString("status"))){
						showVerifyCode = true;
					}else{
						showVerifyCode = false;
					}
				}else {
					message = jsonObject.optString("message") == null ? "" : jsonObject.optString("message");
				}
				error = jsonObject.optString("error");
				
				if (result == 1 && !"".equals(message)  &&  !"null".equals(message)) {// 有提示消息时，不对其他字段解析
					return;
				}
				// getJSONObject throws when data is missing; the catch below prints it, and data
				// keeps its earlier value.
				data = jsonObject.getJSONObject("data");
			}else {				
				message = jsonObject.optString("message");
				showVerifyCode = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
