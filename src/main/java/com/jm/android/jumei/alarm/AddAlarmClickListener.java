/*
 * Records an analytics event for the add-alarm tap on the alarm list screen, then starts
 * AlarmSettingsActivity with an intent that carries no extras.
 */
package com.jm.android.jumei.alarm;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

/**
 * 跳转到添加界面
 */
class AddAlarmClickListener implements View.OnClickListener {
	final AlarmListActivity activity;
	AddAlarmClickListener(AlarmListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		StatTracker.trackEvent(activity,"贴心男神","闹钟列表页面-添加闹钟点击量");
		activity.startActivity(new Intent(activity,AlarmSettingsActivity.class));
	}

}
