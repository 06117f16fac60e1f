/*
 * Dialog click listener for DeliveryAddressActivity whose click does nothing; the activity
 * reference it holds is never read.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class DeliveryAddressNoOpListener implements JuMeiDialog.OnClickListener {
    final DeliveryAddressActivity activity;
    DeliveryAddressNoOpListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // do nothing
    }
}
