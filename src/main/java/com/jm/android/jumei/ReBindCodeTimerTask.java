/*
 * Timer task that PayReBindHandler schedules after a code is sent (611); each run posts 888 to the
 * activity's handler to advance the resend countdown.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class ReBindCodeTimerTask  extends TimerTask{

	final PayReBindHandler handler;
	
	ReBindCodeTimerTask(PayReBindHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		this.handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
	}
}
