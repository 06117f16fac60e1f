/*
 * Saves the alarm being edited before leaving. It then brings GodWakeYouUpActivity to the front,
 * reusing an existing instance, and finishes the settings screen.
 */
package com.jm.android.jumei.alarm;

import android.content.Intent;
import android.view.View;

class WakeUpClickListener2 implements View.OnClickListener{
	
	final AlarmSettingActivity activity;
	
	WakeUpClickListener2(AlarmSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAlarm();
		Intent intent = new Intent(activity, GodWakeYouUpActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}

}
