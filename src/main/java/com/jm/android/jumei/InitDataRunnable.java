/*
 * Builds the init request parameters from the "httphead" preferences and ApiConfig, lets
 * NetworkRequest.getRequest fill a fresh PullDownBgHandler, then posts the outcome to the
 * activity's uiHandler as codes 106 or 107, which SearchViewHandler handles.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Message;

import com.jm.android.jumei.handler.PullDownBgHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the init data and reports to uiHandler. Success sends 106 with the filled handler as
 * obj; any other result sends 107.
 */
class InitDataRunnable implements Runnable {
	InitDataRunnable(SearchViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		PullDownBgHandler handler = new PullDownBgHandler();
		Map reqMap = new HashMap();
		reqMap.put("platform", "android");
		// client_v falls back to "3.174" when the preference has not been stored.
		reqMap.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
				.getString("client_v", "3.174"));
		reqMap.put("source", ApiConfig.sourceChannel);
		// site falls back to the literal "site" when no value is stored.
		reqMap.put(
				"site",
				activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site",
						"site"));
		
		Message msg = null;
		// 输入：上下文,url,key-value键值对，handler
		if (1 == NetworkRequest.getRequest(activity.appContext,
				ApiConfig.imageUrlDefault, "api/v1/common/init", reqMap,
				handler)) {
			msg = activity.uiHandler.obtainMessage(106);
			// The filled handler rides as msg.obj so the receiver can read the categories and
			// effects parsed into it.
			msg.obj = handler;
			activity.uiHandler.sendMessage(msg);
		} else {
			msg = activity.uiHandler.obtainMessage(107);
			activity.uiHandler.sendMessage(msg);
		}

	}

	final SearchViewActivity activity;
}
