/*
 * Dialog click listener with an empty onClick. The constructor that is called decides which
 * activity field is set, and the other field stays null.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class EmptyDialogListener implements JuMeiDialog.OnClickListener {
    final SetActivity activity;
    final ShopCarPreSellActivity preSellActivity;

    EmptyDialogListener(SetActivity activity) {
        super();
        this.activity = activity;
        preSellActivity = null;
    }

    EmptyDialogListener(ShopCarPreSellActivity activity) {
        this.preSellActivity = activity;
        this.activity = null;
    }

    @Override
    public void onClick() {
    }
}
