package com.jm.android.jumei;

import android.support.v4.view.by;

/**
 * Pager listener for the guide pages. Only the single-int a method does anything.
 */
class GuidePagerChangeListener implements by {
    final GuidePageActivity activity;

    GuidePagerChangeListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    public void a(int position) {
        // The page switch is delayed 300 ms through uiHandler, not applied at once.
        this.activity.uiHandler.postDelayed(new GuidePagerSelectRunnable(this, position), 300);
    }

    public void a(int position, float f, int i2) {
    }

    public void b(int position) {
    }
}
