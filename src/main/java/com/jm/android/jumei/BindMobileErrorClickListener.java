/*
 * Dialog button callback for the bind-failure dialog (code 622) that asks the bind activity to
 * load the image code again.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class BindMobileErrorClickListener implements JuMeiDialog.OnClickListener {
    final BindMobileHandler handler;

    BindMobileErrorClickListener(BindMobileHandler bindMobileHandler) {
        this.handler = bindMobileHandler;
    }

    public void onClick() {
        this.handler.activity.loadImgCode();
    }
}
