/*
 * Handles a choice in a quantity picker dialog. The picked entry of sizes is parsed into a
 * quantity and applied to the cart object through updateQuantity. The current mode's cart list is
 * then sent for update tagged "updateNum".
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShowShopCarHandler;
import android.content.DialogInterface;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.stats.StatTracker;

class QuantityPickListener implements DialogInterface.OnClickListener {

  final ShopCarActivity activity;
  final ShowShopCarHandler.CartObj cartObj;
  final String[] sizes;

  QuantityPickListener(ShopCarActivity activity, ShowShopCarHandler.CartObj cartObj,
                       String[] sizes) {
    this.activity = activity;
    this.cartObj = cartObj;
    this.sizes = sizes;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog is dismissed first, so it is already closed if a later step throws.
    dialog.dismiss();
    int quantity = 0;

    // With no quantity on the object, quantity stays 0 and no event is sent. A non-numeric entry
    // also gives 0, while an entry of "3" gives 3.
    if (cartObj.quantity != null && !"".equals(cartObj.quantity)) {
      try {
        quantity = Integer.parseInt(sizes[which]);
      } catch (Exception e) {
        quantity = 0;
      }
      StatTracker.trackEvent(activity, "购物车", "修改商品数操作", "操作结果", "修改商品数为：" + quantity);
    }
    // updateQuantity runs even when the parsed quantity is 0.
    activity.updateQuantity(cartObj, quantity);
    ShopCarActivity.callUpdateCartItems(activity, activity.cartGroupData.getItems(activity.globalMode), 0, "updateNum");
  }
}
