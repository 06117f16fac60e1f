package com.jm.android.jumei;

import java.util.TimerTask;

/**
 * Posts a countdown tick to the handler of {@link BindPhoneSecondActivity}.
 */
class ResendCountdownTask2 extends TimerTask {

    /**
     * Instance of {@link BindPhoneSecondActivity}.
     */
    final BindPhoneSecondActivity activity;

    /**
     * Create a new <code>ResendCountdownTask2</code> instance
     * for specified {@link BindPhoneSecondActivity} instance.
     *
     * @param activity specified {@link BindPhoneSecondActivity} instance
     */
    ResendCountdownTask2(BindPhoneSecondActivity activity) {
        // Ticks go to this activity's handler2, which owns the countdown state.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Only posts 888, so the button update runs on the handler's thread.
        // BindPhoneSecondHandler cancels the timer after the count passes 59.
        activity.handler2.sendMessage(activity.handler2.obtainMessage(888));
    }
}
