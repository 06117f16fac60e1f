/*
 * Logs the select-ranking tap, then opens GodRankingActivity and finishes the list. The
 * gp_to_clock flag from the list's own intent is passed on, and is false if it is absent.
 */
package com.jm.android.jumei.alarm;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

/**
 * 跳转到选男神rank list界面
 */
class GodRankingClickListener implements View.OnClickListener {
	final AlarmListActivity activity;
	GodRankingClickListener(AlarmListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		StatTracker.trackEvent(activity,"贴心男神","闹钟列表页面-选择男神点击量");
		Intent  intent=new Intent(activity, GodRankingActivity.class);
		// REORDER_TO_FRONT brings an existing instance of the activity forward instead of stacking
		// a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("gp_to_clock", activity.getIntent().getBooleanExtra("gp_to_clock", false));
		activity.startActivity(intent);
		activity.finish();
	}

}
