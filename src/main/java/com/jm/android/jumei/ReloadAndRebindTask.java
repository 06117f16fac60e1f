/*
 * Hides the activity's progress indicator, then calls gotoPayStatus on the activity, in that
 * order.
 */
package com.jm.android.jumei;

class ReloadAndRebindTask implements Runnable {
    final PayCenterActivity activity;

    ReloadAndRebindTask(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
        activity.gotoPayStatus();
    }
}
