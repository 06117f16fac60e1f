/*
 * Dialog button handler for the submit order screen whose click does nothing beyond what the
 * dialog itself does.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class SubmitOrderNoopListener implements DialogInterface.OnClickListener {
    final MagicSpecialBuySubmitOrderActivity activity;

    SubmitOrderNoopListener(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
