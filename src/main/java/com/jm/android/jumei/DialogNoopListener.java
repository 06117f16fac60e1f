/*
 * Dialog click listener with an empty onClick, so a button using it triggers no action of its own.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class DialogNoopListener
implements DialogInterface.OnClickListener {
    final GlobalPayCenterActivity activity;

    DialogNoopListener(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
