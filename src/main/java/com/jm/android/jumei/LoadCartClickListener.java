/*
 * Dialog callback that shows a progress message and then either sends the current mode's cart list
 * for update when it has items, or shows the upgrade reminder dialog when the list is null or
 * empty.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoadCartClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarHolder holder;

  LoadCartClickListener(ShopCarHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick() {
    // The progress message is shown before either branch runs.
    holder.shopCarActivity.showProgress("正在加载，请稍候...");
    if (holder.shopCarActivity.cartGroupData.getItems(holder.shopCarActivity.globalMode) != null &&
        !holder.shopCarActivity.cartGroupData.getItems(holder.shopCarActivity.globalMode).isEmpty()) {
      ShopCarActivity.callUpdateCartItems(holder.shopCarActivity, 
          holder.shopCarActivity.cartGroupData.getItems(holder.shopCarActivity.globalMode), 0, "");
    } else {
      holder.shopCarActivity.showRemindUpgradeDialog();
    }
  }
}
