package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

class MoveToCollectClickListener implements View.OnClickListener {
  final ShopCarActivity activity;
  final Dialog dialog;

  MoveToCollectClickListener(ShopCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Opens the detail page of the second part of the selected combination, then closes the
    // dialog.
    ShopCarActivity.callOpenProductDetailByIndex(activity, activity.currentObj, 1);
    dialog.dismiss();
  }
}
