/*
 * Dialog button callback whose click has no effect on the cart or the activity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class NoOpClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarActivity activity;

  NoOpClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {

  }
}
