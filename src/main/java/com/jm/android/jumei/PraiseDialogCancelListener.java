/*
 * Dismisses the dialog on any button press; the stored activity is never used.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class PraiseDialogCancelListener implements DialogInterface.OnClickListener {
	final PraiseActivity activity;

	PraiseDialogCancelListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
