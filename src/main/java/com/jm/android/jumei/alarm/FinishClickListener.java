/*
 * Closes the alarm list activity when its view is clicked.
 */
package com.jm.android.jumei.alarm;

import android.view.View;

/**
 * 返回点击监听器
 */
class FinishClickListener implements View.OnClickListener {
	final AlarmListActivity activity;
	FinishClickListener(AlarmListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
