/*
 * Parses a wish-deal response, turning code "0" into status 1.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddWishDealHandler implements JsonCallback {
	
	public String error;
	public String message;
	public String code;
	public int status;
	public boolean resultFlag;
	

	public AddWishDealHandler(){}
	@Override
	public void handleJsonObject(JSONObject json) {
		if (json != null) {
			code = json.optString("code");
		 	// Any other code, including an absent one read as "", leaves status at its default 0.
		 	if("0".equals(code)) {
		 		status = 1;
		 	}
		 	message = json.optString("message");
		 	// A JSON null message arrives as "null" and is cleared.
		 	if("null".equals(message)){
		 		message = "";
		 	}
		 	resultFlag = json.optBoolean("result");
		}
	}
	@Override
	public void handleJsonArray(JSONArray json) {
	}
	

}
