/*
 * Stores the index tapped in a choice dialog into activity.selectedIndex and does nothing else.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class PraiseAltSelectListener implements DialogInterface.OnClickListener {
	final PraiseActivity activity;

	PraiseAltSelectListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int item) {
		this.activity.selectedIndex = item;
	}
}
