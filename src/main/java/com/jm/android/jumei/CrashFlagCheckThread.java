/*
 * Background thread that checks the crash log directory for "fatal" log files. Only when some
 * exist does it post code 19999 to MoreCardPageActivity's handler24.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JMCrashHandler;
import com.jm.android.net.LogManager;

class CrashFlagCheckThread extends Thread {
	final MoreCardPageActivity activity;

	CrashFlagCheckThread(MoreCardPageActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (LogManager.hasLogFiles(this.activity, JMCrashHandler.crashLogDir, "fatal")) {
			this.activity.handler24.sendMessage(this.activity.handler24.obtainMessage(19999));
		}
	}
}
