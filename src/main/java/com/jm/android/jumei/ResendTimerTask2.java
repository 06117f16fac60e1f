/*
 * Timer task started for code 611. Each run posts 888, so the countdown tick is handled on the
 * handler thread.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class ResendTimerTask2 extends TimerTask {
    final BindMobileHandler handler;

    ResendTimerTask2(BindMobileHandler bindMobileHandler) {
        this.handler = bindMobileHandler;
    }

    public void run() {
        this.handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
    }
}
