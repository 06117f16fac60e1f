/*
 * Confirm listener on the expired-goods screen: when an expired list exists, it hides the right
 * button and asks the activity to clear the expired goods, otherwise it does nothing.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.controls.JuMeiDialog;

class ExpiredCartDialogListener implements JuMeiDialog.OnClickListener {
    final ShopCartExpiredActivity activity;

    ExpiredCartDialogListener(ShopCartExpiredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.expiredList != null) {
                activity.rightButton.setVisibility(View.GONE);
            activity.clearExpiredGoods();
        }
    }
}
