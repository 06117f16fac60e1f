/*
 * Forwards a click on its view to the owning settings activity's showDeleteConfirm, so a delete
 * confirmation can be shown.
 */
package com.jm.android.jumei.alarm;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final AlarmSettingActivity activity;

	ActionClickListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteConfirm();
	}

}
