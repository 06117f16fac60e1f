/*
 * Dialog button callback used after code 703 that opens the address editor on the activity's
 * current address.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class PayCenterRefreshClickListener implements JuMeiDialog.OnClickListener {
    final PayCenterHandler handler;

    PayCenterRefreshClickListener(PayCenterHandler payCenterHandler) {
        this.handler = payCenterHandler;
    }

    public void onClick() {
        this.handler.activity.openAddressEdit(this.handler.activity.address);
    }
}
