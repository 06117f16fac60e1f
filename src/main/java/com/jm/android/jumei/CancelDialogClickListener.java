/*
 * Dialog button listener whose click only dismisses the dialog it came from, whatever button index
 * it receives.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final PraiseDetailsActivity activity;

    CancelDialogClickListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
