package com.jm.android.jumei.tools;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONObject;

public class QqLoginListener implements b_2 {

	@Override
	public void a(Object response) {
		if (response instanceof JSONObject) {
			saveAuthInfo((JSONObject) response);
		}
	}

	@Override
	public void a(d error) {
	}

	@Override
	public void a() {
	}

	protected void saveAuthInfo(JSONObject values) {
		JSONObject jsonObject = new JSONObject();
		String extinfo = "";
		try {
			jsonObject.put("uid", values.optString("openid"));
			jsonObject.put("access_token", values.optString("access_token"));
			jsonObject.put("appid", "YOUR_QQ_APP_ID");
			extinfo = jsonObject.toString();
		} catch (Exception e1) {
		}
		ExtInfoManager.loadExtInfo("qq", extinfo);
	}
}
