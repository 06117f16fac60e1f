/*
 * Dialog button callback with an empty onClick, so pressing the button changes no cart or activity
 * state.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class NoOpDialogClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarActivity activity;

  NoOpDialogClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
  }
}
