/*
 * Starts a MallBannerTask on a new thread when the banner gallery selects an item.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class MallBannerSelectedListener implements AdapterView.OnItemSelectedListener {
    final JuMeiMallActivity activity;

    MallBannerSelectedListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view,
                               final int position, final long l) {
        // A task starts only when the activity is active and no refresh is pending. Afterwards
        // active is set to true, so a selection made while it was false starts nothing, but later
        // selections can.
        if (this.activity.active && !this.activity.pendingRefresh)
            new Thread(new MallBannerTask(this, position)).start();
        this.activity.active = true;

    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }

}
