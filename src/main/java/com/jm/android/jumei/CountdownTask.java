/*
 * On each Timer run, posts what 6 to the activity's handler, so every countdown tick is handled on
 * that handler's thread instead of the Timer thread.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    
    final RedEnvelopeSmsVerifyHandler owner;
    CountdownTask(RedEnvelopeSmsVerifyHandler owner) {
         this.owner = owner;
    }
    
    public void run() {
        owner.activity.handler.sendEmptyMessage(6);
    }
 
}
