package com.jm.android.jumei;

import java.util.TimerTask;

/**
 * Periodically refreshes the queue countdown of {@link AppQueueActivity} while it is queued.
 */
class ForbiddenCheckTask extends TimerTask {

    /**
     * Instance of {@link AppQueueActivity}.
     */
    final AppQueueActivity activity;

    /**
     * Create a new <code>ForbiddenCheckTask</code> instance
     * for specified {@link AppQueueActivity}.
     *
     * @param activity specified {@link AppQueueActivity} instance
     */
    ForbiddenCheckTask(AppQueueActivity activity) {
        // Held for the task's lifetime; run() reads the queue state and wait time from this
        // activity on each tick.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Ticks only update the countdown while queued; ForbiddenInfoThread clears this flag when
        // it starts, so later ticks do nothing.
        if (activity.queued) {
            activity.handleCountDown(activity.calculateIntervalTime(activity.queueManager.getForbiddenInfo()));
        }
    }
}
