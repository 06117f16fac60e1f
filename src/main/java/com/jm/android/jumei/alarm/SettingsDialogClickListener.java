/*
 * On any dialog button, deletes the alarm whose id AlarmSettingsActivity holds and closes it;
 * deleteAlarm skips an id of -1.
 */
package com.jm.android.jumei.alarm;

import android.content.DialogInterface;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {

	final AlarmSettingsActivity activity;

	SettingsDialogClickListener(AlarmSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlarmHelper.deleteAlarm(activity, activity.alarmId);
		activity.finish();
	}

}
