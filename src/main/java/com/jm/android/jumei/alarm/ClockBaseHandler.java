package com.jm.android.jumei.alarm;

import android.os.Handler;
import android.os.Message;

/**
 * Default handler of the clock screens: any reply ends the progress indicator.
 */
class ClockBaseHandler extends Handler {

    final ClockBaseActivity activity;

    ClockBaseHandler(ClockBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideProgress();
    }
}
