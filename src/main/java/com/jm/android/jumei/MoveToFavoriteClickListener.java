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
    // Moves the selected item with mode 0, where the collect listener passes 1, then closes the
    // dialog.
    activity.moveItem(activity.selectedItem, 0);
    dialog.dismiss();
  }
}
