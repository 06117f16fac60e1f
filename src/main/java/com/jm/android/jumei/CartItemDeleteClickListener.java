/*
 * Dialog callback that sets the current cart object's quantity to "0", puts it into the item list
 * for the current mode, and sends that list for update with an empty tag. Along the way it records
 * tracking events, with an extra pair for combination items.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class CartItemDeleteClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarActivity activity;

  CartItemDeleteClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    try {
      // Only combination items record this extra pair of events.
      if (activity.currentObj.isCombo) {
        StatTracker.trackEvent(activity, "购物车", "购物车点击组合商品删除事件");
        StatTracker.sendEvent(activity, "购物车", "购物车点击组合商品删除事件");
      }
      if (activity.currentObj.quantity != null && !"".equals(activity.currentObj.quantity) &&
          !"null".equals(activity.currentObj.quantity)) {
      }
      // The quantity is forced to "0" whatever it held before.
      activity.currentObj.quantity = "0";
      // Replaces the object where the list already holds it, otherwise appends it.
      if (activity.cartGroupData.getItems(activity.globalMode).indexOf(activity.currentObj) != -1) {
        activity.cartGroupData.getItems(activity.globalMode)
            .set(
                activity.cartGroupData.getItems(activity.globalMode).indexOf(activity.currentObj),
                activity.currentObj
            );
      } else {
        activity.cartGroupData.getItems(activity.globalMode).add(activity.currentObj);
      }
      // The item-type label of the event follows globalMode.
      StatTracker.trackEvent(activity, "购物车",
                             "删除商品",
                             "商品类型",
                             activity.globalMode ? "海淘" : "普通");
    } catch (Exception e) {
      // If any step above throws, quantity is still forced to "0", and the update below still runs
      // because it sits outside the try.
      activity.currentObj.quantity = "0";
    }
    ShopCarActivity.callUpdateCartItems(activity, activity.cartGroupData.getItems(activity.globalMode), 0, "");
  }
}
