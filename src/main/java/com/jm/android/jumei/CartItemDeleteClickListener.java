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
    // If tracking or the list update throws, quantity is still forced to "0" and updateCart below
    // still runs.
    try {
      // Combo items get an extra event, recorded through both trackEvent and sendEvent.
      if (activity.selectedItem.isCombo) {
        StatTracker.trackEvent(activity, "购物车", "购物车点击组合商品删除事件");
        StatTracker.sendEvent(activity, "购物车", "购物车点击组合商品删除事件");
      }
      if (activity.selectedItem.quantity != null && !"".equals(activity.selectedItem.quantity) &&
          !"null".equals(activity.selectedItem.quantity)) {
      }
      // Deletion is expressed as quantity "0". The item stays in the list handed to updateCart.
      activity.selectedItem.quantity = "0";
      if (activity.contentListView.getCartItems(activity.isGlobal).indexOf(activity.selectedItem) != -1) {
        activity.contentListView.getCartItems(activity.isGlobal)
            .set(
                activity.contentListView.getCartItems(activity.isGlobal).indexOf(activity.selectedItem),
                activity.selectedItem
            );
      } else {
        activity.contentListView.getCartItems(activity.isGlobal).add(activity.selectedItem);
      }
      StatTracker.trackEvent(activity, "购物车",
                             "删除商品",
                             "商品类型",
                             activity.isGlobal ? "海淘" : "普通");
    } catch (Exception e) {
      activity.selectedItem.quantity = "0";
    }
    activity.updateCart(activity.contentListView.getCartItems(activity.isGlobal), 0, "");
  }
}
