/*
 * When run, sets the city screen's letter index view to GONE.
 */
package com.jm.android.jumei;

import android.view.View;

class HideViewRunnable implements Runnable {
    final CitySelectActivity activity;
    HideViewRunnable(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.indexLetterView.setVisibility(View.GONE);
    }
}
