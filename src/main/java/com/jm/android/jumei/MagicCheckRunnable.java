/*
 * Posts to shakeHandler when a play result is already stored in errorState. Otherwise it clears
 * shakeEnabled so MagicPlayRunnable posts once its result arrives.
 */
package com.jm.android.jumei;

class MagicCheckRunnable implements Runnable {
    final MagicActivity activity;

    MagicCheckRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.errorState != 0) {
            activity.shakeHandler.sendEmptyMessage(0);
        } else {
            activity.shakeEnabled = false;
        }
    }
}
