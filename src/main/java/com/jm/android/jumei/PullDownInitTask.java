/*
 * Background task that fetches api/v1/common/init when the network is up and hands the result to
 * uiHandler. On success, message 106 carries the PullDownBgHandler in obj; on failure, message 107
 * carries no payload. Without a network it shows the network error instead and sends nothing.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Message;

import com.jm.android.jumei.handler.PullDownBgHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class PullDownInitTask implements Runnable {
	final JuMeiProject project;

	PullDownInitTask(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		if (NetworkUtils.isNetworkAvailable(this.project)) {
			PullDownBgHandler handler = new PullDownBgHandler();
			Map<String, String> map = new HashMap<String, String>();
			map.put("platform", "android");
			map.put("client_v", this.project.getSharedPreferences("httphead", Context.MODE_PRIVATE)
					.getString("client_v", "3.174"));
			// source comes from ApiConfig.sourceChannel here, not from currentSource as in the
			// other loaders.
			map.put("source", ApiConfig.sourceChannel);
			map.put("site", this.project.getSharedPreferences( "httphead", Context.MODE_PRIVATE)
					.getString("site", "site"));
			int result = NetworkRequest.getRequest(this.project.getApplicationContext(),
					ApiConfig.imageUrlDefault, "api/v1/common/init", map,handler);
			if (1 == result) {
				Message message = this.project.uiHandler.obtainMessage(106);
				message.obj = handler;
				this.project.uiHandler.sendMessage(message);
				return;
			}
			this.project.uiHandler.sendMessage(this.project.uiHandler.obtainMessage(107));
			return;
		}
		NetworkUtils.showNetworkError( this.project, false);
	}
}
