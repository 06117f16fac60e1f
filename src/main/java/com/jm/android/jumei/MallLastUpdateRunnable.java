package com.jm.android.jumei;

import com.jm.android.jumei.tools.TimeFormatter;

/**
 * Writes the last update time into the pull-down refresh header.
 */
class MallLastUpdateRunnable implements Runnable {
    final JuMeiMallActivity activity;

    MallLastUpdateRunnable(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The label, a space and TimeFormatter.getCurrentTime() are joined, so the header shows the
        // time this runs.
        activity.refreshRoot.setUpdateText(activity.appContext.getString(R.string.last_update) + " "
                + TimeFormatter.getCurrentTime());
    }
}
