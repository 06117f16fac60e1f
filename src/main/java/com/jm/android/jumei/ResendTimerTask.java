/*
 * Fires on the Timer's thread and posts code 888 to the activity's handler, which advances the
 * resend countdown.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class ResendTimerTask extends TimerTask {
    ReBindMobileHandler owner;
    ResendTimerTask(ReBindMobileHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(888));
    }
}
