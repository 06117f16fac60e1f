package com.jm.android.jumei;

class ResendCountdownTask implements Runnable {
    final SubSetActivity activity;

    ResendCountdownTask(SubSetActivity subSetActivity) {
        activity = subSetActivity;
    }

    @Override
    public void run() {

        // Ticks once per second until the countdown reaches zero or is cancelled.
        long startTime = System.currentTimeMillis();
        long endTime = 0;
        // Polls while resendPending is set. Each tick past one second either posts the count and
        // decrements it, or at zero re-enables resending, resets to 60 and ends the loop.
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
