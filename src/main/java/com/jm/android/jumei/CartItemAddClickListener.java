/*
 * Dialog callback that lowers the activity's lowerQuantity by one, writes it into the current cart
 * object, and sends the current mode's list for update. currentObj, lowerQuantity, cartGroupData
 * and globalMode are shared activity state that must be set before the click.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class CartItemAddClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarActivity activity;

  CartItemAddClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    StatTracker.trackEvent(activity, "购物车", "购物车点击组合商品删除事件");
    StatTracker.sendEvent(activity, "购物车", "购物车点击组合商品删除事件");

    // This is a pre-decrement, so a lowerQuantity of 3 stores "2" in both the field and the
    // object.
    activity.currentObj.quantity = String.valueOf(--activity.lowerQuantity);
    // Replaces the object in place if the list holds it, otherwise appends it so the update still
    // includes it.
    if (activity.cartGroupData.getItems(activity.globalMode).indexOf(activity.currentObj) != -1) {
      activity.cartGroupData.getItems(activity.globalMode)
          .set(
              activity.cartGroupData.getItems(activity.globalMode).indexOf(activity.currentObj),
              activity.currentObj
          );
    } else {
      activity.cartGroupData.getItems(activity.globalMode).add(activity.currentObj);
    }
    ShopCarActivity.callUpdateCartItems(activity, activity.cartGroupData.getItems(activity.globalMode), 0, "");
  }
}
