/*
 * Saves the tapped choice index into activity.selectedIndex, which later confirm listeners read.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class PraiseFilterSelectListener implements DialogInterface.OnClickListener {
	final PraiseActivity activity;

	PraiseFilterSelectListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int item) {
		this.activity.selectedIndex = item;
	}
}
