/*
 * Timer tick for the special product countdown that posts message 1 to the activity's handler
 * while any minutes or seconds remain.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class PriceRefreshTask extends TimerTask {
    final MagicSpecialPriductActivity activity;

    PriceRefreshTask(MagicSpecialPriductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.remainingMinutes > 0) {
            this.activity.handler.sendEmptyMessage(1);
            return;
        }
        // Minutes at or below zero are reset to zero before seconds are checked, so ticks stop
        // posting once both run out.
        this.activity.remainingMinutes = 0;
        if (this.activity.remainingSeconds > 0) {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
