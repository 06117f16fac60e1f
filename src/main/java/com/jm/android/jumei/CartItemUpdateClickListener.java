package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class CartItemUpdateClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarActivity activity;

  CartItemUpdateClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    // Decrements cartQuantity and writes it onto the selected item. For example, 5 becomes "4".
    activity.selectedItem.quantity = String.valueOf(--activity.cartQuantity);
    if (activity.contentListView.getCartItems(activity.isGlobal).indexOf(activity.selectedItem) != -1) {
      activity.contentListView.getCartItems(activity.isGlobal)
          .set(
              activity.contentListView.getCartItems(activity.isGlobal).indexOf(activity.selectedItem),
              activity.selectedItem
          );
    } else {
      activity.contentListView.getCartItems(activity.isGlobal).add(activity.selectedItem);
    }
    // Passes the "updateNum" tag, where the otherwise identical add listener passes an empty tag.
    activity.updateCart(activity.contentListView.getCartItems(activity.isGlobal), 0, "updateNum");
  }
}
