/*
 * When run, only hides the activity's progress indicator.
 */
package com.jm.android.jumei;

class RefreshTask implements Runnable {
    final PayCenterActivity activity;

    RefreshTask(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
