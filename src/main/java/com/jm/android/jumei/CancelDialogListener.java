/*
 * Dialog click listener whose onClick does nothing. Each constructor keeps the activity it is
 * given and leaves the other field null.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class CancelDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;
    final ShopCarPreSellActivity preSellActivity;

    CancelDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
        preSellActivity = null;
    }

    CancelDialogListener(ShopCarPreSellActivity activity) {
        this.preSellActivity = activity;
        this.activity = null;
    }

    @Override
    public void onClick() {
    }
}
