/*
 * Scrolls the given HorizontialListView to the position fixed at construction when run. A scroll
 * can therefore be queued on a handler or view and happen later.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.HorizontialListView;

class HorizontalScrollRetryTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final int position;
    final HorizontialListView view;

    HorizontalScrollRetryTask(SpecialTimeSaleActivity activity, HorizontialListView view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        this.view.scrollTo(this.position);
    }
}
