/*
 * Calls the activity's confirmDelete and then dismisses the dialog it was built with, so the
 * dialog closes only after confirmDelete returns.
 */
package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
  final ShopCarActivity activity;
  final Dialog dialog;

  RemoveItemClickListener(ShopCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    activity.confirmDelete();
    dialog.dismiss();
  }
}
