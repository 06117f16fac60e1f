/*
 * Background task that sends platform, client version, source, site, install flag and user IP to
 * v1/common/dynamic over HTTPS via ApiConfig.secureUrlDefault. DynamicInitHandler parses the
 * reply, and AppPreferences records whether the call returned 1.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.handler.DynamicInitHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class DynamicInitLoader implements Runnable {
	final JuMeiProject project;

	DynamicInitLoader(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		DynamicInitHandler dynamicInitHandler = new DynamicInitHandler( this.project);
		Map<String, String> map = new HashMap<String, String>();
		map.put("platform", "android");
		map.put("client_v", this.project.getSharedPreferences("httphead", Context.MODE_PRIVATE)
				.getString("client_v", "3.174"));
		map.put("source", ApiConfig.currentSource);
		// Here the site fallback is the literal "site" rather than the "bj" used by
		// DealCardsLoader; client_v still falls back to "3.174".
		map.put("site", this.project.getSharedPreferences("httphead", Context.MODE_PRIVATE)
				.getString("site", "site"));
		map.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
		map.put("user_ip", NetworkUtils.getUserIp(this.project));
		int result = NetworkRequest.requestHttps(this.project.getApplicationContext(),
				ApiConfig.secureUrlDefault, "v1/common/dynamic", map,
				dynamicInitHandler);
		// Any result other than 1 stores false, overwriting a true left by an earlier run.
		if (1 == result) {
			AppPreferences.getInstance(this.project)
					.setBottomDataSuccess(true);
		} else {
			AppPreferences.getInstance(this.project)
					.setBottomDataSuccess(false);
		}
	}
}
