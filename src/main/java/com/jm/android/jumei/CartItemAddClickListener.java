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

    // Pre-decrements the shared counter and stores it as text. For example, a cartQuantity of 3
    // becomes 2 and the item quantity becomes "2".
    activity.selectedItem.quantity = String.valueOf(--activity.cartQuantity);
    // Replaces the item in place if it is listed, otherwise appends it. Either way the list passed
    // to updateCart holds the item.
    if (activity.contentListView.getCartItems(activity.isGlobal).indexOf(activity.selectedItem) != -1) {
      activity.contentListView.getCartItems(activity.isGlobal)
          .set(
              activity.contentListView.getCartItems(activity.isGlobal).indexOf(activity.selectedItem),
              activity.selectedItem
          );
    } else {
      activity.contentListView.getCartItems(activity.isGlobal).add(activity.selectedItem);
    }
    activity.updateCart(activity.contentListView.getCartItems(activity.isGlobal), 0, "");
  }
}
