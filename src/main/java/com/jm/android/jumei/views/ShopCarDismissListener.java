/*
 * Closes the cart popup held in ShopCarDialog's static dialog field.
 */
package com.jm.android.jumei.views;

import android.view.View;

final class ShopCarDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ShopCarDialog.dialog.dismiss();
    }
}
