/*
 * Timer tick for a countdown started by code 611: each run posts 888 to handler30 from the timer
 * thread.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class VerifyCodeCountdownTask extends TimerTask {
	final PayBindMobileHandler handler;

	VerifyCodeCountdownTask(PayBindMobileHandler handler) {
		this.handler = handler;
	}

	public void run() {
		this.handler.activity.handler30.sendMessage(this.handler.activity.handler30
				.obtainMessage(888));
	}
}
