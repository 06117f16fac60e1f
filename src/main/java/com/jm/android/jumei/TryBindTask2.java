/*
 * Submits the confirmation code and image verification code on a worker thread and reports to
 * handler30. It posts 621 when bindHandler.isSuccess(), 613 when the result is 1 but not a
 * success, and 622 for any other result or a failed request.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class TryBindTask2 implements Runnable {
	final PayBindMobileActivity activity;
	final String confirmCode;
	final String verifyCode;

	TryBindTask2(PayBindMobileActivity activity,
			String confirmCode, String verifyCode) {
		this.activity = activity;
		this.confirmCode = confirmCode;
		this.verifyCode = verifyCode;
	}

	public void run() {
		try {
			// Clearing drops any mobile entry SendConfirmCodeTask6 left in the shared extraParams.
			this.activity.extraParams.clear();
			this.activity.extraParams.put("confirm_code", this.confirmCode);
			this.activity.extraParams.put("verify_code", this.verifyCode);
			int result = NetworkRequest.requestApiHttps(this.activity,
					"cart/try_bind.json", this.activity.extraParams,
					this.activity.bindHandler);
			if ((this.activity.handler30 != null) && (this.activity != null)
					&& (!this.activity.isFinishing()))
				if (result == 1) {
					JuMeiBaseActivity.enterSourceName = this.activity.bindHandler.message;
					if (this.activity.bindHandler.result == 1) {
						if (this.activity.bindHandler.isSuccess())
							this.activity.handler30
									.sendMessage(this.activity.handler30
											.obtainMessage(621));
						else
							this.activity.handler30
									.sendMessage(this.activity.handler30
											.obtainMessage(613));
					} else
						this.activity.handler30
								.sendMessage(this.activity.handler30
										.obtainMessage(622));
				} else {
					// A failed request posts 622 instead of 444, so the error text appears in the
					// retry dialog.
					JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(
							this.activity, result, "cart/try_bind.json"));
					this.activity.handler30
							.sendMessage(this.activity.handler30
									.obtainMessage(622));
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
