/*
 * Fetches the image verification code on a worker thread and reports to handler30 by message code,
 * passing text through the static enterSourceName. A request result of 1 posts 891 when
 * cartCodeImageHandler.verifyStatus is 1 and 333 otherwise; any other result posts 444 with the
 * text from getErrorMessage.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class GetVerifyCodeTask4 implements Runnable {
	final PayBindMobileActivity activity;

	GetVerifyCodeTask4(PayBindMobileActivity activity) {
		this.activity = activity;
	}

	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		int result = NetworkRequest.requestApiHttps(this.activity,
				"cart/get_verify_code.json", params,
				this.activity.cartCodeImageHandler);
		// Nothing is posted once the activity is finishing, so a late response leaves a closing
		// screen untouched.
		if ((this.activity.handler30 != null) && (this.activity != null)
				&& (!this.activity.isFinishing()))
			if (result == 1) {
				JuMeiBaseActivity.enterSourceName = this.activity.cartCodeImageHandler.message;
				if (this.activity.cartCodeImageHandler.verifyStatus == 1)
					this.activity.handler30.sendMessage(this.activity.handler30
							.obtainMessage(891));
				else
					this.activity.handler30.sendMessage(this.activity.handler30
							.obtainMessage(333));
			} else {
				JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(
						this.activity, result, "cart/get_verify_code.json"));
				this.activity.handler30.sendMessage(this.activity.handler30
						.obtainMessage(444));
			}
	}
}
