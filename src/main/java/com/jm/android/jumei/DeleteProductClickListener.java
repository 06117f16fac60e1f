/*
 * Confirms deletion of the activity's selectedCartObj by setting its quantity to "0", storing it
 * back into the current tab's list and refreshing the cart from that list. Combo items also get an
 * extra event that is both tracked and sent.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class DeleteProductClickListener implements JuMeiDialog.OnClickListener {
    final ShopCarPreSellActivity activity;

    DeleteProductClickListener(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            if (activity.selectedCartObj.isCombo) {
                StatTracker.trackEvent(activity, "购物车",
                        "购物车点击组合商品删除事件");
                StatTracker.sendEvent(activity, "购物车",
                        "购物车点击组合商品删除事件");
            }
            if (activity.selectedCartObj.quantity != null && !"".equals(activity.selectedCartObj.quantity)
                    && !"null".equals(activity.selectedCartObj.quantity)) {
            }
            // Deletion is expressed as quantity zero, not by removing the object from the list.
            activity.selectedCartObj.quantity = "0";
            // Replaces the entry in place when the list already holds this object, else appends
            // it, so refreshCart sees the zero quantity either way.
            if (activity.cartStore.getItems(activity.isGlobal).indexOf(activity.selectedCartObj) != -1) {
                activity.cartStore.getItems(activity.isGlobal).set(activity.cartStore.getItems(activity.isGlobal)
                        .indexOf(activity.selectedCartObj), activity.selectedCartObj);
            } else {
                activity.cartStore.getItems(activity.isGlobal).add(activity.selectedCartObj);
            }
            StatTracker.trackEvent(activity, "购物车", "删除商品",
                    "商品类型", activity.isGlobal ? "海淘" : "普通");
        } catch (Exception e) {
            // Even after an exception the object is still marked with quantity zero before the
            // refresh below.
            activity.selectedCartObj.quantity = "0";
        }
        activity.refreshCart(activity.cartStore.getItems(activity.isGlobal), 0, "");
    }
}
