/*
 * View click listener that dismisses the dialog it was constructed with and does nothing else on a
 * click.
 */
package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final ShopCarPreSellActivity activity;
    final Dialog dialog;

    DismissDialogClickListener2(ShopCarPreSellActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
