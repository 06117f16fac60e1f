/*
 * Background task that waits for guideReady plus one more second, updates install flags, then
 * posts a request for the intercept_app_start_ads position to ad/get_ads.json. If the activity is
 * still alive, it sends the AdListResponse to uiHandler with what set to 0, 1 or 2, which
 * ProjectMessageHandler turns into showing the ad or marking it skipped.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.pojo.AdListResponse;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class InterceptAdLoader implements Runnable {
	final JuMeiProject project;

	InterceptAdLoader(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		while (!JuMeiProject.guideReady) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// Unlike the other waiters, an interrupt ends the wait early, and the task carries
				// on with the request.
				break;
			}
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AppPreferences store = AppPreferences.getInstance(this.project);
		store.updateInstallFlags();
		Map<String, String> map = new HashMap<String, String>();
		map.put("position", "intercept_app_start_ads");
		map.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
		map.put("is_first_open", ApiConfig.firstOpenFlag);
		AdListResponse adListResponse = new AdListResponse("intercept_app_start_ads");
		int result = NetworkRequest.postApi(this.project, "ad/get_ads.json", map, adListResponse);
		if (this.project.uiHandler != null && this.project != null
				&& !this.project.isFinishing()) {
			Message message = new Message();
			message.obj = adListResponse;
			// 0 means success with result "1"; 1 means a response without it; 2 means a failed
			// request with message filled. Only 0 shows the ad.
			if (1 == result) {
				if (adListResponse.result != null && adListResponse.result.equals("1")) {
					message.what = 0;
				} else {
					message.what = 1;
				}
			} else {
				// On failure the error text is stored in the response's message, so the receiver
				// can read it from message.obj.
				adListResponse.message = NetworkRequest.getErrorMessage(result,
						new StatSender( this.project, result, "ad/get_ads.json"));
				message.what = 2;
			}
			this.project.uiHandler.sendMessage(message);
		}
	}
}
