/*
 * Dialog callback that removes the activity's selected cart item by setting its quantity to "0",
 * writing it back into the current tab's list in the cart store, and asking the activity to
 * refresh the cart with that list. Combo items log an extra pair of events first.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class ShopCarItemDeleteListener implements JuMeiDialog.OnClickListener {
    ShopCarItemDeleteListener(ShopCarPreSellActivity activity){
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    @Override
    public void onClick() {
        try {
            if (this.activity.selectedCartObj.isCombo) {
                StatTracker.trackEvent(this.activity, "购物车", "购物车点击组合商品删除事件");
                StatTracker.sendEvent(this.activity, "购物车", "购物车点击组合商品删除事件");
            }
            if ((this.activity.selectedCartObj.quantity != null) && (!"".equals(this.activity.selectedCartObj.quantity)) && (!"null".equals(this.activity.selectedCartObj.quantity))) {
            }
            // The object replaces its own entry, found with indexOf, or is appended when the list
            // doesn't hold it.
            this.activity.selectedCartObj.quantity = "0";
            if (this.activity.cartStore.getItems(this.activity.isGlobal).indexOf(this.activity.selectedCartObj) != -1) {
                this.activity.cartStore.getItems(this.activity.isGlobal).set(this.activity.cartStore.getItems(this.activity.isGlobal).indexOf(this.activity.selectedCartObj), this.activity.selectedCartObj);
            } else {
                this.activity.cartStore.getItems(this.activity.isGlobal).add(this.activity.selectedCartObj);
            }

            // The deletion event records which tab the item was in, chosen by isGlobal.
            StatTracker.trackEvent(this.activity, "购物车", "删除商品", "商品类型", this.activity.isGlobal ? "海淘" : "普通");

        } catch (Exception e) {
            // Any exception above still leaves the quantity at "0", and the refresh below runs in
            // either case.
            this.activity.selectedCartObj.quantity = "0";
        }
        this.activity.refreshCart(this.activity.cartStore.getItems(this.activity.isGlobal), 0, "");
    }
}
