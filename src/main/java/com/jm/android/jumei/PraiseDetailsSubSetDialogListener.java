/*
 * Dialog tap listener for the praise screen. It opens SubSetActivity with the extra "phone" set to
 * false only when the subscribe code is "31500"; any other code leaves the tap without effect.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class PraiseDetailsSubSetDialogListener implements JuMeiDialog.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsSubSetDialogListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // equals is called on code itself, so subscribeHandler and its code must be non-null when
        // the dialog is tapped.
        if (this.activity.subscribeHandler.code.equals("31500")) {
            Intent intent = new Intent(this.activity, SubSetActivity.class);
            intent.putExtra("phone", false);
            this.activity.startActivity(intent);
        }
    }
}
