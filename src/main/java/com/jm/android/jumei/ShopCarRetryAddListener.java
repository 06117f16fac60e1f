/*
 * Dialog callback that shows a loading message, then refreshes the cart with the current tab's
 * list from the cart store, or calls showExpiredDialog(false) when that list is null or empty.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ShopCarRetryAddListener implements JuMeiDialog.OnClickListener {

    final ShopCarPreSellHandler handler;

    ShopCarRetryAddListener(ShopCarPreSellHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        this.handler.activity.showProgress("正在加载，请稍候...");
        // The null check comes first, so isEmpty is never called on a null list.
        if ((this.handler.activity.cartStore.getItems(this.handler.activity.isGlobal) == null) || (this.handler.activity.cartStore.getItems(this.handler.activity.isGlobal).isEmpty())) {
            this.handler.activity.showExpiredDialog(false);
        } else {
            this.handler.activity.refreshCart(this.handler.activity.cartStore.getItems(this.handler.activity.isGlobal), 0, "");
        }
    }
}
