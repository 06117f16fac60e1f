/*
 * Fires on the Timer's thread and posts code 888, advancing a countdown that was resumed after a
 * failed send.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class ResendTimerTaskRetry extends TimerTask {
    ReBindMobileHandler owner;
    ResendTimerTaskRetry(ReBindMobileHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(888));
    }
}
