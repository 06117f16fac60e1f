/*
 * OK-button handler for JsDialogChromeClient's confirm dialog. Confirming the JsResult makes the
 * page's confirm() call return true.
 */
package com.jm.android.jumei.views;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;

class JsConfirmOkListener implements JuMeiDialog.OnClickListener {

    final JsDialogChromeClient owner;
    final JsResult result;

    JsConfirmOkListener(JsDialogChromeClient context, JsResult result) {
        this.owner = context;
        this.result = result;
    }

    @Override
    public void onClick() {
        this.result.confirm();
    }

}
