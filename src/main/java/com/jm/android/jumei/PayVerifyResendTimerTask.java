/*
 * Timer task that PayVerifyHandler schedules when a refused send reports remaining seconds (612);
 * each run posts 888 to the activity's handler to continue the countdown.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class PayVerifyResendTimerTask  extends TimerTask{

	final PayVerifyHandler handler;
	
	PayVerifyResendTimerTask(PayVerifyHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		this.handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
	}
	
}
