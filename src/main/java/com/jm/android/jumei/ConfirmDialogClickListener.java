/*
 * Confirm-button listener for the activity's confirmDialog: it dismisses that dialog first and
 * then asks the activity to clear its expired items.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ConfirmDialogClickListener implements JuMeiDialog.OnClickListener {
    final ShopCarPreSellActivity activity;

    ConfirmDialogClickListener(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
        activity.clearExpiredItems();
    }
}
