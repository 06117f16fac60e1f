package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * OK on the notice that some group buys have ended: the notice closes and the ended items are
 * removed from the cart.
 */
class GroupEndedClickListener implements JuMeiDialog.OnClickListener {
    final ShopCarActivity activity;

    GroupEndedClickListener(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
        activity.clearExpiredItems();
    }
}
