/*
 * Requests a confirmation code for a mobile number on a worker thread and reports to handler30. It
 * posts 611 on a "success" status, 612 on any other status or result, and 444 when the request
 * does not return 1. PayBindMobileHandler uses sendCodeHandler.leftTime from the same response to
 * resume the countdown.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class SendConfirmCodeTask6 implements Runnable {
	final PayBindMobileActivity activity;
	final String mobile;

	SendConfirmCodeTask6(PayBindMobileActivity activity,
			String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	public void run() {
		try {
			// extraParams is shared with TryBindTask2, so it is cleared to drop codes left from a
			// bind attempt.
			this.activity.extraParams.clear();
			// A null or blank mobile is left out.
			if ((mobile != null) && (mobile.trim().length() > 0))
				this.activity.extraParams.put("mobile", this.mobile);
			int result = NetworkRequest.requestApiHttps(this.activity,
					"cart/send_confirm_code.json",
					this.activity.extraParams, this.activity.sendCodeHandler);
			if ((this.activity.handler30 != null) && (this.activity != null)
					&& (!this.activity.isFinishing()))
				if (result == 1) {
					JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.message;
					if (this.activity.sendCodeHandler.result == 1) {
						if ((this.activity.sendCodeHandler.status != null)
								&& (this.activity.sendCodeHandler.status
										.equalsIgnoreCase("success"))) {
							this.activity.handler30
									.sendMessage(this.activity.handler30
											.obtainMessage(611));
						} else {
							// A null, empty or literal "null" message, in any case, is replaced by
							// dataMessage.
							if ((JuMeiBaseActivity.enterSourceName == null)
									|| ("".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName))
									|| ("null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)))
								JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.dataMessage;
							this.activity.handler30
									.sendMessage(this.activity.handler30
											.obtainMessage(612));
						}
					} else
						this.activity.handler30
								.sendMessage(this.activity.handler30
										.obtainMessage(612));
				} else {
					JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(
							this.activity, result, "cart/send_confirm_code.json"));
					this.activity.handler30
							.sendMessage(this.activity.handler30
									.obtainMessage(444));
				}
		} catch (Exception e) {
			// An exception is only printed, so no message is posted for this attempt.
			e.printStackTrace();
		}
	}
}
