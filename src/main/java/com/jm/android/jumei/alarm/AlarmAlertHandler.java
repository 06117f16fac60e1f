/*
 * Snoozes the owning alarm alert activity whenever any message arrives, unless that activity is
 * already finishing.
 */
package com.jm.android.jumei.alarm;

import android.os.Handler;
import android.os.Message;

class AlarmAlertHandler extends Handler{

    final AlarmAlertActivity activity;

    AlarmAlertHandler(AlarmAlertActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.snooze();
        }
    }
}
