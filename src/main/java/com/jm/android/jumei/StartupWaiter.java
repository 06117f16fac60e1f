/*
 * Polls every 200 ms until the launch screen may close, then sends message 11 to uiHandler unless
 * the activity is finishing. It also ends an ad that is still shown after 6 seconds by clearing
 * adsShown and setting adsSkipped.
 */
package com.jm.android.jumei;

class StartupWaiter implements Runnable {
	final JuMeiProject project;

	StartupWaiter(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		int iterations = 0;
		double begin = System.currentTimeMillis();
		while (true) {
			try {
				Thread.sleep(200);
				iterations++;
				if (System.currentTimeMillis() - begin > 6000.0
						&& this.project.adsShown) {
					this.project.adsShown = false;
					this.project.adsSkipped = true;
				}
				// A full exit needs every readiness flag set, no ad on screen and more than three
				// polls, about 800 ms.
				if (JuMeiProject.touchReleased
						&& JuMeiProject.preloadReady
						&& JuMeiProject.initialized
						&& JuMeiProject.splashPending
						&& JuMeiProject.cityCacheReady
						&& JuMeiProject.displayReady
						&& JuMeiProject.skipPlayAnim
						&& JuMeiProject.guideReady
						&& JuMeiProject.skipGuide
						&& this.project.offline
						&& !this.project.adsShown
						&& this.project.adsSkipped && iterations > 3) {
					break;
				}
				// A shortcut exit needs earlyExitReady, a released touch, a pending splash, a
				// skipped animation and no ad, after more than 19 polls, about 4 seconds.
				if (JuMeiProject.touchReleased
						&& JuMeiProject.earlyExitReady
						&& iterations > 19
						&& !this.project.adsShown
						&& JuMeiProject.splashPending
						&& JuMeiProject.skipPlayAnim) {
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (!this.project.isFinishing()) {
			this.project.uiHandler.sendMessage(this.project.uiHandler.obtainMessage(11));
		}
	}
}
