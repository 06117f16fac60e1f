/*
 * Closes the dialog whatever button was pressed; the activity field is kept but unused.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class PraiseDialogDismissListener implements DialogInterface.OnClickListener {
	final PraiseActivity activity;

	PraiseDialogDismissListener(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
