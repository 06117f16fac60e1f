/*
 * Parses a verification reply into result, message, error and, when present, a Data holding the
 * type and msg of the data object.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedEnvelopeVerifyServerDataHandler implements JsonCallback {

	public int result;
	public String message;
	public Data data;
	public String error;
	
	private JSONObject dataObject;

	@Override
	public void handleJsonArray(JSONArray jsonArray) {

	}

	@Override
	public void handleJsonObject(JSONObject json) {
		if (json != null) {
			result = json.optInt("result");
			message = json.optString("message");
			error = json.optString("error");
			
			dataObject = json.optJSONObject("data");
			// Without a data object, data is not replaced and keeps the value from an earlier
			// call, or null.
			if (dataObject != null) {
				data = new Data();
				data.verifyType = dataObject.optString("type");
				data.verifyMessage = dataObject.optString("msg");
			}
		}
	}

	public class Data {
		public String verifyType;
		public String verifyMessage;
		
		/**
		 * Empty defaults; optString also gives empty strings for missing keys.
		 */
		public Data(){
			verifyType = "";
			verifyMessage = "";
			
		}
	}

}
