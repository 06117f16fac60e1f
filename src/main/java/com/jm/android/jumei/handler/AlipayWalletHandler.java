/*
 * Reads result, error and data from a wallet response, plus user_status when data is an object.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlipayWalletHandler implements JsonCallback {
	public int result;
	public String data = null;
	public String error = null;
	public String userStatus;

    public AlipayWalletHandler() {
    }

    @Override
	public void handleJsonObject(JSONObject json) {
    	result = json.optInt("result");
        error = json.optString("error");
        // optString gives data as text even when it is an object, which is then read again as an
        // object for user_status.
        data = json.optString("data");
    	JSONObject dataObject = json.optJSONObject("data");
    	if (dataObject != null) {
    		userStatus = dataObject.optString("user_status");
    	}
	}
	
	@Override
	public void handleJsonArray(JSONArray jsonArray) {
		
	}
}
