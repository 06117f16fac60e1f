/*
 * Parses an SMS-code reply. status becomes 1 when code is "0", and whether result.action equals
 * show_img_code is saved into AppPreferences for the given context.
 */
package com.jm.android.jumei.handler;

import android.content.Context;

import com.jm.android.net.AppPreferences;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendCodeHandler implements JsonCallback {

	public Info info = null;
	public int status;
	public String code;
	public String message;
	public String token = null;
	JSONObject result;
	public Context context;

	public SendCodeHandler() {
	}
	
	/**
	 * This context is passed to AppPreferences.getInstance on each parse; the no-argument
	 * constructor leaves it null.
	 */
	public SendCodeHandler(Context _context) {
		this.context = _context;
	}

	public static class Info {
		public String infoText;
		public String message;
	}

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		message = jsonObject.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		
		code = jsonObject.optString("code");
		// status is only ever set to 1 here, so a later failed reply on the same handler keeps 1.
		if ("0".equals(code)) {
			status = 1;
		}
		
		result = jsonObject.optJSONObject("result");
		// Every parse writes this flag, true or false, so the last reply decides the stored value.
		if(result != null && "show_img_code".equals(result.optString("action"))){
			AppPreferences.getInstance(context).setSmsShowImgcodeHandler(true);
		} else
			AppPreferences.getInstance(context).setSmsShowImgcodeHandler(false);
		
	}

}
