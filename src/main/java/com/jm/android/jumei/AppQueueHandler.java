/*
 * Drives the queue screen with two messages. Message 0 stops any running countdown, then either
 * starts a new one from the forbidden info or enters the special sale once the app is no longer
 * forbidden. Message 1 shows a retry toast and requests the forbidden info again.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;

class AppQueueHandler extends Handler {

    final AppQueueActivity a;

    AppQueueHandler(AppQueueActivity a){
        this.a=a;
    }

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
		
		case 0 :
			// Cancelling first keeps two countdowns from running at once.
			if(a.countDownTask != null) {
				a.countDownTask.cancel();
			}
			if(a.queueManager.isAppForbidden()) {
				a.handleCountDown(a.calculateIntervalTime(a.queueManager.getForbiddenInfo()));
			} else {
				a.enterSpecialTimeSale();
			}
			
			break;
			
		case 1 :
			
			ToastUtils.makeToast(a, "本次排队结束，正在重试...", Toast.LENGTH_LONG).show();
			a.requestForbiddenInfo();
			break;
		
		}
		
	}
}
