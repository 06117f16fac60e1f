package com.jm.android.jumei;

import java.util.TimerTask;

class ReBindResendTimerTask extends TimerTask{

	final PayReBindHandler handler;
	
	ReBindResendTimerTask(PayReBindHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Timer-thread tick, posting the same 888 code as a fresh countdown.
		this.handler.activity.uiHandler.sendMessage(this.handler.activity.uiHandler.obtainMessage(888));
	}
}
