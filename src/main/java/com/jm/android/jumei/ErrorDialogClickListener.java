/*
 * Confirm handler for ErrorDialogRunnable's dialog: it logs the user out, then opens login on a
 * MoreActivity and otherwise calls openMore on the JuMeiBaseActivity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ErrorDialogClickListener implements JuMeiDialog.OnClickListener {
    final ErrorDialogRunnable parent;

    ErrorDialogClickListener(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        SetActivity.logout(this.parent.activity);
        if (((this.parent.activity instanceof MoreActivity))) {
            ((MoreActivity)this.parent.activity).gotoLogin();
            return;
        }
        this.parent.activity.openMore();
    }
}
