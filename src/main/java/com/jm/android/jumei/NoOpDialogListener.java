/*
 * Empty JuMeiDialog click handler for CashCouponActivity; its onClick leaves all activity state
 * untouched.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class NoOpDialogListener implements JuMeiDialog.OnClickListener {
    final CashCouponActivity activity;

    NoOpDialogListener(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
