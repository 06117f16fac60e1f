/*
 * Runnable whose run calls the settings activity's save, so saving can be posted to run later.
 */
package com.jm.android.jumei.alarm;

class UpdateRunnable implements Runnable {
	final AlarmSettingActivity activity;

	UpdateRunnable(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.save();
	}

}
