package com.jm.android.jumei;

import java.util.TimerTask;

class PayVerifyCodeTimerTask  extends TimerTask{

	final PayVerifyHandler handler;
	
	PayVerifyCodeTimerTask(PayVerifyHandler handler) {
		this.handler = handler;
	}
	
	public void run() {
		// Timer-thread tick, posting 888 to the UI handler.
		this.handler.activity.uiHandler.sendMessage(this.handler.activity.uiHandler.obtainMessage(888));
	}
	
}
