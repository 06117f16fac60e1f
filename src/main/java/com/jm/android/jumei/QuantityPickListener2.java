/*
 * Applies a quantity chosen in a list dialog to one cart item. It dismisses the dialog, parses the
 * tapped entry of quantities, records a tracking event, updates the item through the activity and
 * refreshes the current tab's cart.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

import com.jm.android.jumei.handler.PresaleShowShopCarHandler;
import com.jm.android.jumei.stats.StatTracker;

class QuantityPickListener2 implements DialogInterface.OnClickListener {
    final ShopCarPreSellActivity activity;
    final String[] quantities;
    final PresaleShowShopCarHandler.CartObj cartObj;

    QuantityPickListener2(ShopCarPreSellActivity activity, PresaleShowShopCarHandler.CartObj cartObj, String[] quantities) {
        this.activity = activity;
        this.cartObj = cartObj;
        this.quantities = quantities;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Stays 0 when the item has no quantity or the tapped entry does not parse, and 0 is then
        // passed to updateQuantity. E.g. entries {"1","2","3"} with which = 1 give 2.
        int selectedQuantity = 0;
        if (cartObj.quantity != null && !"".equals(cartObj.quantity)) {
            try {
                // which indexes the tapped row, so quantities must follow the dialog's item order.
                selectedQuantity = Integer.parseInt(quantities[which]);
            } catch (Exception e) {
            }
            StatTracker.trackEvent(activity, "购物车", "修改商品数操作", "操作结果",
                    "修改商品数为：" + selectedQuantity);
        }
        activity.updateQuantity(cartObj, selectedQuantity);
        activity.refreshCart(activity.cartStore.getItems(activity.isGlobal), 0, "");
    }
}
