/*
 * Dialog button callback for a failed submit (code 13): shows a loading spinner and runs
 * loadAddressThenSubmit again with no arguments.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class PayCenterLoadingClickListener implements JuMeiDialog.OnClickListener {
    final PayCenterHandler handler;

    PayCenterLoadingClickListener(PayCenterHandler payCenterHandler) {
        this.handler = payCenterHandler;
    }

    public void onClick() {
        this.handler.activity.showProgress("正在加载，请稍候...");
        this.handler.activity.loadAddressThenSubmit(new Boolean[0]);
    }
}
