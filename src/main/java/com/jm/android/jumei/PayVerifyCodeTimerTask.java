/*
 * Timer task that PayVerifyHandler schedules once a code is sent (611); each run, on the timer's
 * thread, posts 888 to the activity's handler, which advances the resend countdown there.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class PayVerifyCodeTimerTask  extends TimerTask{

	final PayVerifyHandler handler;
	
	PayVerifyCodeTimerTask(PayVerifyHandler handler) {
		this.handler = handler;
	}
	
	public void run() {
		this.handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
	}
	
}
