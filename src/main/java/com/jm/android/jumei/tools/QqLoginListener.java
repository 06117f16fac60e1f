/*
 * Receives QQ login callbacks from the Tencent SDK. On success with a JSON response, it stores
 * openid as uid, together with access_token and an appid, in a JSON string. That string goes to
 * ExtInfoManager.loadExtInfo under the key qq. Errors and cancels are ignored.
 */
package com.jm.android.jumei.tools;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqLoginListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
		if (response instanceof JSONObject) {
			saveAuthInfo((JSONObject) response);
		}
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
	}

	protected void saveAuthInfo(JSONObject values) {
		JSONObject jsonObject = new JSONObject();
		// If building the JSON fails, an empty string is still passed to ExtInfoManager.
		String extInfo = "";
		try {
			jsonObject.put("uid", values.optString("openid"));
			jsonObject.put("access_token", values.optString("access_token"));
			jsonObject.put("appid", "YOUR_QQ_APP_ID");
			extInfo = jsonObject.toString();
		} catch (Exception e) {
		}
		ExtInfoManager.loadExtInfo("qq", extInfo);
	}
}
