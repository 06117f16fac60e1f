/*
 * Dialog callback that reloads the cart through the holder's activity, with no other step.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ShopCarCallbackClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarHolder holder;

  ShopCarCallbackClickListener(ShopCarHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick() {
    holder.shopCarActivity.reloadCart();
  }
}
