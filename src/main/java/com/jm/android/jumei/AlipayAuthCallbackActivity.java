/*
 * Reads the authCode query parameter from the launch URI, wraps it as JSON {"code": authCode} and
 * passes it to ExtInfoManager under "alipay". If building the JSON fails, an empty string is
 * passed.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.os.Bundle;

import com.jm.android.jumei.tools.ExtInfoManager;

import org.json.JSONObject;

public class AlipayAuthCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(JumeiLayoutIds.auth_callback);
		String authCode = this.getIntent().getData().getQueryParameter("authCode");
		JSONObject object = new JSONObject();
		String param = "";
		try {
			object.put("code", authCode);
			param = object.toString();
		} catch (Exception e) {
		}
		ExtInfoManager.loadExtInfoWithActivity("alipay", param, AlipayAuthCallbackActivity.this);
	}
}
