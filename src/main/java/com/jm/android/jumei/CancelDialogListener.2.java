package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class CancelDialogListener implements JuMeiDialog.OnClickListener {

    CancelDialogListener(ShopCarPreSellActivity activity){
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    /**
     * A no-op; cancel leaves the cart as it is.
     */
    @Override
    public void onClick() {
    }
}
