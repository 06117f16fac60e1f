package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the special-price countdown on the UI thread: PriceRefreshTask posts message 1 once a
 * second.
 */
class PriductHandler extends Handler {
    final MagicSpecialPriductActivity activity;

    PriductHandler(MagicSpecialPriductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.tickCountdown();
        }
    }
}
