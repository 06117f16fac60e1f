package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * OK on the notice the server sent with the confirmation: checkout goes on to the pay screen.
 */
class CheckoutNoticeClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarHolder holder;

  CheckoutNoticeClickListener(ShopCarHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick() {
    holder.shopCarActivity.prepareSubmitAndOpen();
  }
}
