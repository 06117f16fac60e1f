package com.jm.android.jumei;

import android.app.Dialog;
import android.view.View;

class MoveToFavoriteClickListener implements View.OnClickListener {
  final ShopCarActivity activity;
  final Dialog dialog;

  MoveToFavoriteClickListener(ShopCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Opens the detail page of the selected item, then closes the
    // dialog.
    ShopCarActivity.callOpenProductDetail(activity, activity.currentObj);
    dialog.dismiss();
  }
}
