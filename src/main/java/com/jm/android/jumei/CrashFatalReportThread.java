/*
 * Sends the fatal crash logs in JMCrashHandler.crashLogDir on its own thread when started, keeping
 * the upload off the thread that starts it.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JMCrashHandler;
import com.jm.android.net.LogManager;

class CrashFatalReportThread extends Thread {
    final SpecialTimeSaleActivity activity;

    CrashFatalReportThread(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogManager.sendCrashLogs(this.activity, JMCrashHandler.crashLogDir, "fatal");
    }
}
