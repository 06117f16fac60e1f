/*
 * Defers a call to the activity's scrollCardType with the stored view and position, so the
 * activity decides how the card list scrolls.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.HorizontialListView;

class RestoreScrollTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final int position;
    final HorizontialListView view;

    RestoreScrollTask(SpecialTimeSaleActivity activity, HorizontialListView view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.scrollCardType(this.view, this.position);
    }
}
