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
    // Moves the selected item with mode 1, where the favorite listener passes 0, then closes the
    // dialog.
    activity.moveItem(activity.selectedItem, 1);
    dialog.dismiss();
  }
}
