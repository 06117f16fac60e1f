/*
 * Dialog button listener that dismisses the clicked dialog on any button index and does nothing
 * more.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final PraiseDetailsActivity activity;

    DismissDialogClickListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
