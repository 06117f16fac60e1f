/*
 * Sends a brand "like" request with act "jump" for MyEnjoyActivity and posts the result to its
 * uiHandler. A fresh EnjoyBrandJumpHandler receives the reply, and its message text goes into the
 * static enterSourceName. With a result code of 1, the handler is sent as the obj of code 225 when
 * its valid field is "1"; otherwise code 336 is sent. Any other result code sends 445 with an
 * error message.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.handler.EnjoyBrandJumpHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class BrandLikeTask implements Runnable {
	final String brandId;
	final MyEnjoyActivity activity;

	BrandLikeTask(MyEnjoyActivity activity, String brandId) {
		this.activity = activity;
		this.brandId = brandId;
	}

	public void run() {
		// A new reply handler for each run keeps separate requests from sharing parsed state.
		EnjoyBrandJumpHandler enjoyBrandJumpHandler = new EnjoyBrandJumpHandler();
		Map hashMap = new HashMap();
		hashMap.put("brand_id",
				this.brandId);
		hashMap.put("act",
				"jump");
		hashMap.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
		hashMap.put(
				"client_v",
				this.activity.httpHeadPrefs.getString(
						"client_v", "3.174"));
		hashMap.put("platform",
				"android");
		hashMap.put("site", this.activity.httpHeadPrefs.getString("site",
				"bj"));
		hashMap.put("source", ApiConfig.sourceChannel);
		int requestApiHttp = NetworkRequest.getRequest(
				this.activity, ApiConfig.imageUrlDefault, new StringBuilder(
						"api/v1/like/brand").toString(), hashMap,
				enjoyBrandJumpHandler);
		// Nothing is posted when uiHandler is null or the activity is finishing.
		if (this.activity.uiHandler != null && this.activity != null
				&& !this.activity.isFinishing()) {
			if (requestApiHttp == 1) {
				JuMeiBaseActivity.enterSourceName = enjoyBrandJumpHandler.message;
				// A null valid field is treated the same as any value other than "1".
				if (enjoyBrandJumpHandler.valid != null
						&& enjoyBrandJumpHandler.valid.equals("1")) {
					Message obtainMessage = this.activity.uiHandler
							.obtainMessage(225);
					obtainMessage.obj = enjoyBrandJumpHandler;
					this.activity.uiHandler.sendMessage(obtainMessage);
					return;
				}
				this.activity.uiHandler
						.sendEmptyMessage(336);
				return;
			}
			JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(
					requestApiHttp, new StatSender(
							this.activity, requestApiHttp, new StringBuilder(
									"api/v1/like/brand").toString()));
			this.activity
					.uiHandler
					.sendEmptyMessage(445);
		}
	}
}
