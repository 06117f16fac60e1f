package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class EmptyDialogListener implements JuMeiDialog.OnClickListener {

    EmptyDialogListener(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    /**
     * A no-op for dialogs whose button needs no action.
     */
    @Override
    public void onClick() {
    }
}
