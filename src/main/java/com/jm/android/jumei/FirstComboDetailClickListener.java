package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the detail page of the first part of the selected combination, then closes the dialog.
 */
class FirstComboDetailClickListener implements View.OnClickListener {
  final ShopCarActivity activity;
  final Dialog dialog;

  FirstComboDetailClickListener(ShopCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    ShopCarActivity.callOpenProductDetailByIndex(activity, activity.currentObj, 0);
    dialog.dismiss();
  }
}
