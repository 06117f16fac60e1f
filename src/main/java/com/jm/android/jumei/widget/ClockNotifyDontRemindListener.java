/*
 * Handles the dialog's don't-remind button: it turns off clock notifications in AppPreferences,
 * then, like the ok button, brings GodWakeYouUpActivity forward, shows a toast, dismisses the
 * dialog and finishes an AlarmSettingsActivity host.
 */
package com.jm.android.jumei.widget;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.net.AppPreferences;
import com.jm.android.jumei.alarm.AlarmSettingsActivity;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.tools.ToastUtils;

class ClockNotifyDontRemindListener implements View.OnClickListener {
	final ClockNotifyDialog owner;
	
	ClockNotifyDontRemindListener(ClockNotifyDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		AppPreferences.getInstance(owner.context).disableNotifyClock();
		Intent intent = new Intent(owner.context, GodWakeYouUpActivity.class);
		// REORDER_TO_FRONT brings a running instance forward instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		owner.context.startActivity(intent);
		
		ToastUtils.makeToast(owner.context, "闹钟设置成功", Toast.LENGTH_SHORT).show();
		owner.dismiss();
		
		if (owner.context instanceof AlarmSettingsActivity)
			((AlarmSettingsActivity)owner.context).finish();
	}

}
