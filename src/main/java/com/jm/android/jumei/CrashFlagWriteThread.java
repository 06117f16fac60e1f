/*
 * Background thread that passes the "fatal" crash logs in the crash log directory to
 * LogManager.sendCrashLogs, off the calling thread.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JMCrashHandler;
import com.jm.android.net.LogManager;

class CrashFlagWriteThread extends Thread {
	final MoreCardPageActivity activity;

	CrashFlagWriteThread(MoreCardPageActivity activity) {
		this.activity = activity;
	}

	public void run() {
		LogManager.sendCrashLogs(this.activity, JMCrashHandler.crashLogDir, "fatal");
	}
}
