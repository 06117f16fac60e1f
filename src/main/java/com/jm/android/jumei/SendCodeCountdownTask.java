/*
 * Timer task that posts an 888 countdown tick to the verify activity's uiHandler on each run,
 * started after a code is sent.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class SendCodeCountdownTask extends TimerTask {
    final VerifyHandler handler;
    SendCodeCountdownTask(VerifyHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        this.handler.activity.uiHandler.sendMessage(this.handler.activity.uiHandler.obtainMessage(888));
    }
}
