/*
 * Dialog button callback that only records a cart tracking event for a cancelled item deletion,
 * leaving cart contents and quantities unchanged.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class CancelDeleteClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarActivity activity;

  CancelDeleteClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    StatTracker.trackEvent(activity, "购物车", "修改商品数操作", "操作结果", "取消删除商品");
  }
}
