/*
 * Asks the activity to reload the cart and then closes the dialog supplied at construction.
 */
package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

class ReloadCartClickListener implements View.OnClickListener {
  final ShopCarActivity activity;
  final Dialog dialog;

  ReloadCartClickListener(ShopCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    activity.reloadCart();
    dialog.dismiss();
  }
}
