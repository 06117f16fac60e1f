/*
 * Background countdown that ticks about once a second while registerFlowActive is true, checking
 * elapsed wall-clock time rather than sleeping.
 */
package com.jm.android.jumei;

class CountdownThread2 extends Thread {
    final LoginAndRegisterActivity activity;

    CountdownThread2(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        long then = System.currentTimeMillis();
        while (this.activity.registerFlowActive) {
            long now = System.currentTimeMillis();
            if (now - then > 1000L) {
                // With countdownSeconds at 2, two ticks post the tick message and count down to 1,
                // then 0, and the third tick posts the finish message, resets the count to 60 and
                // ends the loop.
                if (this.activity.countdownSeconds < 1) {
                    this.activity.uiHandler.sendEmptyMessage(1404081616);
                    this.activity.countdownSeconds = 60;
                    this.activity.registerFlowActive = false;
                } else {
                    this.activity.uiHandler.sendEmptyMessage(1404081615);
                    LoginAndRegisterActivity loginactivity = this.activity;
                    loginactivity.countdownSeconds = loginactivity.countdownSeconds - 1;
                }
                then = now;
            }
        }
    }
}
