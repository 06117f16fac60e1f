/*
 * Confirm handler for the account-error dialog shown on a plain Activity: it logs the user out
 * through SetActivity, then opens login directly on a MoreActivity and otherwise goes to the More
 * screen through JuMeiBaseActivity.gotoMore.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ActivityErrorDialogClickListener implements JuMeiDialog.OnClickListener {
    final ActivityErrorDialogRunnable parent;

    ActivityErrorDialogClickListener(ActivityErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        SetActivity.logout(this.parent.activity);
        if ((this.parent.activity instanceof MoreActivity))
            ((MoreActivity)this.parent.activity).gotoLogin();
        else
            JuMeiBaseActivity.gotoMore(this.parent.activity);
    }
}
