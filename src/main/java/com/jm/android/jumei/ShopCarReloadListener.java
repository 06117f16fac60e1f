/*
 * Dialog callback that sends the handler's activity on to goToPay; messages 8 and 9 attach it when
 * text is stored.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ShopCarReloadListener implements JuMeiDialog.OnClickListener {

    final ShopCarPreSellHandler handler;

    ShopCarReloadListener(ShopCarPreSellHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        this.handler.activity.goToPay();
    }

}
