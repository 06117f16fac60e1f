/*
 * Dialog button listener that reloads the image verification code when the verification-failure
 * dialog from VerifyHandler is confirmed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class RetryDialogListener implements JuMeiDialog.OnClickListener {
    final VerifyHandler handler;
    RetryDialogListener(VerifyHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onClick() {
        this.handler.activity.loadImageCode();
    }
}
