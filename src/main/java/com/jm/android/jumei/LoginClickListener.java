/*
 * Opens the login and register screen for a result with request code 1111, so the cart activity
 * can match the returning result by that code.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoginClickListener implements JuMeiDialog.OnClickListener {
  final ShopCarHolder holder;

  LoginClickListener(ShopCarHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick() {
    Intent intent = new Intent(holder.shopCarActivity, LoginAndRegisterActivity.class);
    holder.shopCarActivity.startActivityForResult(intent, 1111);
  }
}
