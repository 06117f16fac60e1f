/*
 * Thread that waits for JuMeiProject.guideReady, fetches config/forbidden.json and stores the
 * forbidden state in AppPreferences. It then sets project.offline, one of the flags StartupWaiter
 * needs before it moves on.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ForbiddenHandler;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.ForbiddenInfo;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class ForbiddenConfigThread2 extends Thread {
	final JuMeiProject project;
	final AppPreferences store;

	ForbiddenConfigThread2(JuMeiProject project, AppPreferences store) {
		this.project = project;
		this.store = store;
	}

	public void run() {
		// Spins with no sleep until another thread sets guideReady.
		while (!JuMeiProject.guideReady) {
		}
		ForbiddenHandler handler = new ForbiddenHandler();
		int i = NetworkRequest.getApi(this.project,
				"config/forbidden.json", new HashMap<String, String>(),handler);
		// A failed request and a reply without forbiddenInfo both store not-forbidden; saved
		// ForbiddenInfo is replaced only when a reply carries it.
		if (1 == i) {
			if (handler.forbiddenInfo != null) {
				ForbiddenInfo info = handler.forbiddenInfo;
				this.store.setAppForbidden(info.isForbidden);
				this.store.saveForbiddenInfo(info);
			} else {
				this.store.setAppForbidden(false);
			}
		} else {
			this.store.setAppForbidden(false);
		}
		this.project.offline = true;
	}
}
