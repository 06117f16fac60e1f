/*
 * Timer task started when a 612 answer resumes the countdown. Each run posts 888 to the bind
 * screen's handler.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class ResendTimerTaskAlt extends TimerTask {
    final BindMobileHandler handler;

    ResendTimerTaskAlt(BindMobileHandler bindMobileHandler) {
        this.handler = bindMobileHandler;
    }

    public void run() {
        this.handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
    }
}
