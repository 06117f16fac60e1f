/*
 * Dialog callback that lowers lowerQuantity by one, stores it as the current object's quantity,
 * and sends the mode's list for update tagged "updateNum", unlike the listeners that pass an empty
 * tag.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class CartItemUpdateClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarActivity activity;

  CartItemUpdateClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    // Pre-decrement, so a lowerQuantity of 5 becomes 4 and "4" is stored.
    activity.currentObj.quantity = String.valueOf(--activity.lowerQuantity);
    // Replaces the object at its index, or appends it when it is not in the list.
    if (activity.cartGroupData.getItems(activity.globalMode).indexOf(activity.currentObj) != -1) {
      activity.cartGroupData.getItems(activity.globalMode)
          .set(
              activity.cartGroupData.getItems(activity.globalMode).indexOf(activity.currentObj),
              activity.currentObj
          );
    } else {
      activity.cartGroupData.getItems(activity.globalMode).add(activity.currentObj);
    }
    ShopCarActivity.callUpdateCartItems(activity, activity.cartGroupData.getItems(activity.globalMode), 0, "updateNum");
  }
}
