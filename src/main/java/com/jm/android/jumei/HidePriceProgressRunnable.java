/*
 * Changes a view, so it must run on the UI thread. Setting GONE also removes the hint from the
 * layout instead of just hiding it.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * Hides letterHint.
 */
class HidePriceProgressRunnable implements Runnable {
    final ProductListActivity activity;

    HidePriceProgressRunnable(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.letterHint.setVisibility(View.GONE);
    }
}
