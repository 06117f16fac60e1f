package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * "是" of the cancel dialog of a cash-on-delivery order: sends the cancel.
 */
class CancelOrderYesListener implements JuMeiDialog.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderYesListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.requestRefund();
    }
}
