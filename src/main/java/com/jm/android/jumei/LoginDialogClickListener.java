/*
 * Dialog confirm handler that opens LoginAndRegisterActivity for a result with request code 11, so
 * the outcome comes back to the activity's onActivityResult.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoginDialogClickListener implements JuMeiDialog.OnClickListener {
    final JuMeiBaseActivity activity;

    LoginDialogClickListener(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginAndRegisterActivity.class);
        this.activity.startActivityForResult(intent, 11);
    }
}
