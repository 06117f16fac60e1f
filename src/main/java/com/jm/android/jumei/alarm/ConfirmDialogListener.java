/*
 * On any dialog button, deletes the alarm whose id the settings activity holds and closes that
 * activity; deleteAlarm does nothing for an id of -1.
 */
package com.jm.android.jumei.alarm;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	
	final AlarmSettingActivity activity;
	
	ConfirmDialogListener(AlarmSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlarmHelper.deleteAlarm(activity, activity.alarmId);
		activity.finish();
	}

}
