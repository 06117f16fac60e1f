/*
 * Background task that waits for JuMeiProject.guideReady, requests config/list.json, and on a "1"
 * result stores the bootstrap ad config in project.adItem. While uiHandler exists and the activity
 * is not finishing, it sets skipGuide to true in every outcome, which StartupWaiter waits on;
 * otherwise skipGuide is left as it was.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ConfigListHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class ConfigListLoader implements Runnable {
	final JuMeiProject project;

	ConfigListLoader(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		// Polls every 100 ms; an interrupt is swallowed and the wait goes on.
		while (!JuMeiProject.guideReady) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		ConfigListHandler handler = new ConfigListHandler();
		Map<String, String> map = new HashMap<String, String>();
		map.put("appfirstinstall", ApiConfig.defaultFalse);
		map.put("is_first_open", ApiConfig.firstOpenFlag);
		int result = NetworkRequest.getApi(this.project,
				"config/list.json", map, handler);
		if (this.project.uiHandler != null && this.project != null
				&& !this.project.isFinishing()) {
			if (1 == result) {
				if ("1".equals(handler.result)) {
					this.project.adItem = handler
							.getBootstrapConfig();
					JuMeiProject.skipGuide = true;
				} else {
					JuMeiProject.skipGuide = true;
				}
			} else {
				JuMeiProject.skipGuide = true;
			}
			JuMeiProject.skipGuide = true;
		}
	}
}
