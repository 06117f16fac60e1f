/*
 * Delayed task posted by GuidePagerChangeListener. When it runs, it makes the listener's activity
 * backgroundView show the position captured at selection time.
 */
package com.jm.android.jumei;

class GuidePagerSelectRunnable implements Runnable {
    final GuidePagerChangeListener pagerListener;
    final int position;

    GuidePagerSelectRunnable(GuidePagerChangeListener listener, int position) {
        this.pagerListener = listener;
        this.position = position;
    }

    public void run() {
        this.pagerListener.activity.backgroundView.showPage(this.position);
    }
}
