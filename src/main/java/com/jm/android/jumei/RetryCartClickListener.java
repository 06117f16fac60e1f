/*
 * Dialog callback that shows a progress message, then re-sends the current mode's cart list for
 * update when it has items, or reloads the whole cart when that list is null or empty.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class RetryCartClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarHolder holder;

  RetryCartClickListener(ShopCarHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick() {
    holder.shopCarActivity.showProgress("正在加载，请稍候...");
    if (holder.shopCarActivity.cartGroupData.getItems(holder.shopCarActivity.globalMode) != null &&
        !holder.shopCarActivity.cartGroupData.getItems(holder.shopCarActivity.globalMode).isEmpty()) {
      ShopCarActivity.callUpdateCartItems(holder.shopCarActivity, 
          holder.shopCarActivity.cartGroupData.getItems(holder.shopCarActivity.globalMode), 0, "");
    } else {
      holder.shopCarActivity.reloadCart();
    }
  }
}
