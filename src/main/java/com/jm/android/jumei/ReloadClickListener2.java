/*
 * Reloads the cart through the activity, then dismisses the dialog this listener was created with.
 */
package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
  final ShopCarActivity activity;
  final Dialog dialog;

  ReloadClickListener2(ShopCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    activity.reloadCart();
    dialog.dismiss();
  }
}
