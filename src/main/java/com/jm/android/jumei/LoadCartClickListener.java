package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * Shows the progress message, then sends the current cart list if it has items. A null or empty
 * list shows the upgrade reminder instead.
 */
class LoadCartClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarHolder holder;

  LoadCartClickListener(ShopCarHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick() {
    holder.shopCarActivity.showProgress("正在加载，请稍候...");
    if (holder.shopCarActivity.contentListView.getCartItems(holder.shopCarActivity.isGlobal) != null &&
        !holder.shopCarActivity.contentListView.getCartItems(holder.shopCarActivity.isGlobal).isEmpty()) {
      holder.shopCarActivity.updateCart(
          holder.shopCarActivity.contentListView.getCartItems(holder.shopCarActivity.isGlobal), 0, "");
    } else {
      holder.shopCarActivity.showRemindUpgradeDialog();
    }
  }
}
