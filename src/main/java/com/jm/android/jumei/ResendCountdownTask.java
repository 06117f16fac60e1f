package com.jm.android.jumei;

class ResendCountdownTask implements Runnable {
    final ResetPhonePasswordActivity activity;

    ResendCountdownTask(ResetPhonePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop polls the clock without sleeping.
        long startTime = System.currentTimeMillis();
        // Ticks once per second until the countdown runs out or sending stops
        while (activity.sending) {
            long now = System.currentTimeMillis();
            // More than 1000 ms must pass, so each tick lasts slightly over a second.
            if (now - startTime > 1000L) {
                // At zero, 1404171604 re-enables sending and the count is reset to 60 for the next
                // send.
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
}
