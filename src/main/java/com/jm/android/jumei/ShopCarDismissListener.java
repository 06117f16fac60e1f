/*
 * When the dialog is dismissed, clears the activity's dialogObjects and then calls onResume
 * directly on the holder's activity.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class ShopCarDismissListener implements DialogInterface.OnDismissListener {
  final ShopCarHolder holder;

  ShopCarDismissListener(ShopCarHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    holder.shopCarActivity.dialogObjects.clear();
    holder.shopCarActivity.onResume();
  }
}
