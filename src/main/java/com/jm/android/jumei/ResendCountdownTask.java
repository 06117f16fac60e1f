/*
 * Drives a resend countdown for either ResetPhonePasswordActivity or SubSetActivity, whichever
 * constructor was used. The loop polls the clock, and each time more than a second has passed it
 * posts a tick message and decrements countdownSeconds. At zero it posts a finish message, resets
 * the count to 60 and clears the activity's running flag, which ends the loop. That flag must be
 * set before run starts, or the loop exits at once. Clearing it from elsewhere stops the loop
 * without the finish message.
 */
package com.jm.android.jumei;

class ResendCountdownTask implements Runnable {
    /**
     * Null when the SubSetActivity constructor is used.
     */
    final ResetPhonePasswordActivity activity;
    /**
     * Set only when the countdown runs for the resend button of SubSetActivity.
     */
    final SubSetActivity subSetActivity;

    ResendCountdownTask(ResetPhonePasswordActivity activity) {
        this.activity = activity;
        this.subSetActivity = null;
    }

    ResendCountdownTask(SubSetActivity subSetActivity) {
        this.activity = null;
        this.subSetActivity = subSetActivity;
    }

    @Override
    public void run() {
        if (subSetActivity != null) {
            runForSubSet();
            return;
        }
        long startTime = System.currentTimeMillis();
        // Ticks once per second until the countdown runs out or sending stops
        while (activity.sending) {
            long now = System.currentTimeMillis();
            if (now - startTime > 1000L) {
                // Starting from 60, this gives 60 tick posts counting down to 0, then one finish
                // post on the following tick. ResetPhonePasswordUiHandler reads countdownSeconds
                // to label the button.
                if (activity.countdownSeconds < 1) {
                    activity.handler.sendEmptyMessage(1404171604);
                    activity.countdownSeconds = 60;
                    activity.sending = false;
                    startTime = now;
                    continue;
                }
                activity.handler.sendEmptyMessage(1404171605);
                activity.countdownSeconds =
	(-1 + activity.countdownSeconds);
                startTime = now;
            }
        }
    }

    private void runForSubSet() {
        SubSetActivity activity = subSetActivity;
        // Ticks once per second until the countdown reaches zero or is cancelled.
        long startTime = System.currentTimeMillis();
        long endTime = 0;
        while (activity.resendPending) {
            endTime = System.currentTimeMillis();
            if (endTime - startTime > 1000) {
                if (activity.countdownSeconds < 1) {
                    activity.handler44.sendMessage(activity.handler44.obtainMessage(1404081616));
                    activity.countdownSeconds = 60;
                    activity.resendPending = false;
                } else {
                    activity.handler44.sendMessage(activity.handler44.obtainMessage(1404081617));
                    activity.countdownSeconds--;
                }
                startTime = endTime;
            }
        }

    }
}
