/*
 * Captures a list view and a target position so that scrollTo can be deferred, and running it
 * calls scrollTo with that position.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.HorizontialListView;

class HorizontalScrollTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final int position;
    final HorizontialListView view;

    HorizontalScrollTask(SpecialTimeSaleActivity activity, HorizontialListView view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        this.view.scrollTo(this.position);
    }
}
