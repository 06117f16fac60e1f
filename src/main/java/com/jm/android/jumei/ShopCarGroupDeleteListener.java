package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

/**
 * Delete group
 */
class ShopCarGroupDeleteListener implements JuMeiDialog.OnClickListener {

    ShopCarGroupDeleteListener(ShopCarPreSellActivity activity){
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    @Override
    public void onClick() {
        StatTracker.trackEvent(this.activity, "购物车", "购物车点击组合商品删除事件");
        StatTracker.sendEvent(this.activity, "购物车", "购物车点击组合商品删除事件");
        // Pre-decrement: reduceQuantity drops before it is written, so 3 becomes "2". The object
        // replaces its own entry in the list, or is appended if it is missing; the cart is then
        // refreshed and the activity finishes.
        this.activity.selectedCartObj.quantity = String.valueOf(--this.activity.reduceQuantity);
        if (this.activity.cartStore.getItems(this.activity.isGlobal).indexOf(this.activity.selectedCartObj) != -1) {
            this.activity.cartStore.getItems(this.activity.isGlobal).set(this.activity.cartStore.getItems(this.activity.isGlobal).indexOf(this.activity.selectedCartObj), this.activity.selectedCartObj);
        } else {
            this.activity.cartStore.getItems(this.activity.isGlobal).add(this.activity.selectedCartObj);
        }
        this.activity.refreshCart(this.activity.cartStore.getItems(this.activity.isGlobal), 0, "");
        this.activity.finish();
    }
}
