/*
 * Dialog button callback that finishes the ResetPasswordActivity held by the given handler, used
 * by its mail notice dialog.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class DialogFinishListener implements JuMeiDialog.OnClickListener {
    final ResetPasswordUiHandler handler;

    DialogFinishListener(ResetPasswordUiHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        handler.activity.finish();
    }
}
