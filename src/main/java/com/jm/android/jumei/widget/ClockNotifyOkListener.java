/*
 * Handles the dialog's ok button: opens GodWakeYouUpActivity, shows a short confirmation toast and
 * dismisses the dialog, leaving the clock notification setting unchanged.
 */
package com.jm.android.jumei.widget;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.alarm.AlarmSettingsActivity;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.tools.ToastUtils;

class ClockNotifyOkListener implements View.OnClickListener {
	final ClockNotifyDialog owner;
	
	ClockNotifyOkListener(ClockNotifyDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, GodWakeYouUpActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		owner.context.startActivity(intent);
		
		ToastUtils.makeToast(owner.context, "闹钟设置成功", Toast.LENGTH_SHORT).show();
		owner.dismiss();
		
		// The host screen also closes, but only when the dialog was built with an
		// AlarmSettingsActivity.
		if (owner.context instanceof AlarmSettingsActivity)
			((AlarmSettingsActivity)owner.context).finish();
		
	}
}
