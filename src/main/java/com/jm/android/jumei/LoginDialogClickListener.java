package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoginDialogClickListener implements JuMeiDialog.OnClickListener {
    final JuMeiBaseActivity activity;

    LoginDialogClickListener(JuMeiBaseActivity paramJuMeiBaseActivity) {
        this.activity = paramJuMeiBaseActivity;
    }

    @Override
    public void onClick() {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, LoginAndRegisterActivity.class);
        // Request code 11 lets the activity recognise the login result in onActivityResult.
        this.activity.startActivityForResult(localIntent, 11);
    }
}
