/*
 * Timer task that posts an 888 countdown tick to the verify activity's uiHandler on each run, once
 * per second as scheduled.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class RetryCountdownTask extends TimerTask {
    final VerifyHandler handler;
    RetryCountdownTask(VerifyHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        this.handler.activity.uiHandler.sendMessage(this.handler.activity.uiHandler.obtainMessage(888));
    }
}
