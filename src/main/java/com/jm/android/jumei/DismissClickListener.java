/*
 * Closes the stored dialog on click, with no effect on cart data or the activity.
 */
package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

  final ShopCarActivity activity;
  final Dialog dialog;

  DismissClickListener(ShopCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
