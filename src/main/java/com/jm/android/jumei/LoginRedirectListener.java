/*
 * Dialog callback that opens LoginAndRegisterActivity from the handler's activity with
 * startActivityForResult, so that activity's onActivityResult later receives the result under
 * request code 1111.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoginRedirectListener implements JuMeiDialog.OnClickListener {

    final ShopCarPreSellHandler handler;

    LoginRedirectListener(ShopCarPreSellHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(this.handler.activity, LoginAndRegisterActivity.class);
        this.handler.activity.startActivityForResult(intent, 1111);
    }
}
