/*
 * Cancel-button handler for JsDialogChromeClient's confirm dialog. Cancelling the JsResult makes
 * the page's confirm() call return false.
 */
package com.jm.android.jumei.views;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;

class JsConfirmCancelListener implements JuMeiDialog.OnClickListener {

    final JsDialogChromeClient owner;
    final JsResult result;

    JsConfirmCancelListener(JsDialogChromeClient context, JsResult result) {
        this.owner = context;
        this.result = result;
    }

    @Override
    public void onClick() {
        this.result.cancel();
    }

}
