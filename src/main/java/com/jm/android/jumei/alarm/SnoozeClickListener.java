/*
 * Logs the snooze-button tap on the ringing-alarm screen, then asks that activity to snooze.
 */
package com.jm.android.jumei.alarm;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

class SnoozeClickListener implements View.OnClickListener{
	
	final AlarmAlertActivity alertActivity;
	
	SnoozeClickListener(AlarmAlertActivity activity){
		this.alertActivity = activity;
	}
    public void onClick(View v) {
    	StatTracker.trackEvent(alertActivity, "贴心男神", "当闹钟响起页-小睡5分钟按钮点击量");
        alertActivity.snooze();
    }

}
