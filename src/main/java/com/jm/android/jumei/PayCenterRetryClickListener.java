/*
 * Dialog button callback used after code 702 that runs loadAddressThenSubmit again, without a
 * progress indicator.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class PayCenterRetryClickListener implements JuMeiDialog.OnClickListener {
    final PayCenterHandler handler;

    PayCenterRetryClickListener(PayCenterHandler payCenterHandler) {
        this.handler = payCenterHandler;
    }

    public void onClick() {
        this.handler.activity.loadAddressThenSubmit(new Boolean[0]);
    }
}
