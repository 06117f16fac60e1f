/*
 * Runs the activity's Sina share on a separate thread, passing the activity's current share image
 * URL and share content.
 */
package com.jm.android.jumei;

class ActivityLoadThread extends Thread {
    final PayCenterActivity activity;

    ActivityLoadThread(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareToSina(activity.shareImageUrl, this.activity.shareContent);
    }
}
