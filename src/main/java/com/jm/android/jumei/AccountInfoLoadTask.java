/*
 * Fetches account info over HTTPS for MoreUserMemberActivity and reports the outcome to its
 * handler25. Some request parameters come from the "httphead" shared preferences. The result text
 * travels in the static JuMeiBaseActivity.enterSourceName, which MoreUserMemberHandler reads when
 * it gets code 222 or 444.
 */
package com.jm.android.jumei;

import android.content.Context;
import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AccountInfoLoadTask implements Runnable {
	final MoreUserMemberActivity activity;

	AccountInfoLoadTask(MoreUserMemberActivity moreUserMemberActivity) {
		this.activity = moreUserMemberActivity;
	}

	public void run() {
		// If the "client_v" or "site" preference is missing, the literal default given below is
		// used instead.
		Map hashtable = new HashMap();
		hashtable.put("platform", "android");
		hashtable.put("client_v", this.activity.getSharedPreferences(
				"httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
		hashtable.put("source", ApiConfig.currentSource);
		hashtable.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
				.getString("site", "site"));
		// The call returns a result code, and accountInfoHandler already holds the parsed reply
		// when it returns, which the success branch relies on.
		int requestApiHttps = NetworkRequest.requestApiHttps(this.activity,
				ApiConfig.secureUrlDefault, "v1/account/info", hashtable,
				this.activity.accountInfoHandler);
		// No message is posted when handler25 is null or the activity is finishing, so a closing
		// screen gets no update.
		if (this.activity.handler25 != null && this.activity != null
				&& !this.activity.isFinishing()) {
			if (requestApiHttps == 1) {
				JuMeiBaseActivity.enterSourceName = this.activity.accountInfoHandler.message;
				this.activity.handler25.sendMessage(this.activity.handler25
						.obtainMessage(222));
				return;
			}
			// The error text is stored before posting 444 so the handler can show it.
			JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(
					requestApiHttps,
					new StatSender(this.activity, requestApiHttps, "v1/account/info"));
			this.activity.handler25
					.sendMessage(this.activity.handler25
							.obtainMessage(444));
		}
	}
}
