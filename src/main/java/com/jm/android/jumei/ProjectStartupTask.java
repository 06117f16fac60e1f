/*
 * Waits, polling every 100 ms, until splashPending and guideReady are both true, then loads
 * CodCityCache's config and sets cityCacheReady for StartupWaiter.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.cache.CodCityCache;

class ProjectStartupTask implements Runnable {
	final JuMeiProject project;

	ProjectStartupTask(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		while (!JuMeiProject.splashPending
				|| !JuMeiProject.guideReady) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		CodCityCache.getInstance().loadConfig( this.project);
		JuMeiProject.cityCacheReady = true;
	}
}
