/*
 * When the dialog button is pressed, opens LoginAndRegisterActivity from the adapter's activity,
 * reached through the handler's owner. It uses request code 2018, so the login result returns to
 * that activity.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;

import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.controls.JuMeiDialog;

class LoginRedirectClickListener implements JuMeiDialog.OnClickListener {
    final PurchaseMessageHandler handler;

    LoginRedirectClickListener(final PurchaseMessageHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(handler.owner.activity,
                LoginAndRegisterActivity.class);
        handler.owner.activity.startActivityForResult(intent, 2018);
    }
}
