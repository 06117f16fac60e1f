package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * "否" of the cancel dialog of a cash-on-delivery order: the dialog closes and the order stays.
 */
class CancelOrderNoListener implements JuMeiDialog.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderNoListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
