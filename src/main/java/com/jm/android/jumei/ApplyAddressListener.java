/*
 * Dialog button callback that opens the address editor of the handler's PayCenterActivity, passing
 * its current address object.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ApplyAddressListener implements JuMeiDialog.OnClickListener {
    final PayCenterMessageHandler handler;

    ApplyAddressListener(PayCenterMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        handler.activity.openAddressEditor(handler.activity.addressObj);
    }
}
