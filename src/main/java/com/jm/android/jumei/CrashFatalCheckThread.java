/*
 * Checks on a background thread whether fatal crash logs exist in JMCrashHandler.crashLogDir, and
 * if so posts 19999 to the activity's UI handler. With no such logs, nothing is posted.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JMCrashHandler;
import com.jm.android.net.LogManager;

class CrashFatalCheckThread extends Thread {
    final SpecialTimeSaleActivity activity;

    CrashFatalCheckThread(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LogManager.hasLogFiles(this.activity, JMCrashHandler.crashLogDir, "fatal")) {
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(19999));
        }
    }
}
