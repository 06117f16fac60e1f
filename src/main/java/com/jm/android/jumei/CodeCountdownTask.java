package com.jm.android.jumei;

import java.util.TimerTask;

/**
 * <code>CodeCountdownTask</code> handle the count down of getting sms code button.<br/>
 */
class CodeCountdownTask extends TimerTask {

    /**
     * Instance of {@link BindPhoneSecondActivity}.
     */
    final BindPhoneSecondActivity activity;

    /**
     * Create a new <code>CodeCountdownTask</code> instance
     * for specified {@link BindPhoneSecondActivity} instance.
     *
     * @param activity specified {@link BindPhoneSecondActivity} instance
     */
    CodeCountdownTask(BindPhoneSecondActivity activity) {
        // Ticks go to this activity's handler2, which owns the countdown state.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Only posts 888, so the count and the button update happen on the handler's thread. The
        // handler cancels the timer once the count passes 59.
        activity.handler2.sendMessage(activity.handler2.obtainMessage(888));
    }
}
