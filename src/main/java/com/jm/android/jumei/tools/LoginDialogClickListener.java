/*
 * Dialog confirm action that opens LoginAndRegisterActivity from the SchemeRouter context reached
 * through its SubscribeCallback.
 */
package com.jm.android.jumei.tools;

import android.content.Intent;

import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.controls.JuMeiDialog;

class LoginDialogClickListener implements JuMeiDialog.OnClickListener{
    final SubscribeCallback outer;
    LoginDialogClickListener(SubscribeCallback outer){
        this.outer = outer;
    }
    @Override
    public void onClick() {
        // No new-task flag is added, so the router's context has to be an Activity here.
        Intent intent = new Intent(this.outer.owner.context, LoginAndRegisterActivity.class);
        this.outer.owner.context.startActivity(intent);
    }
}
