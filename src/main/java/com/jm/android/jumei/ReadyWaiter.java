/*
 * Polls every 100 ms until guideReady, initialized and displayReady are all set and more than six
 * polls (at least 700 ms) have passed, then sends message 10 to uiHandler; an interrupt ends it
 * without sending.
 */
package com.jm.android.jumei;

class ReadyWaiter implements Runnable {
	final JuMeiProject project;

	ReadyWaiter(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		int iterations = 0;
		while (true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			iterations++;
			if (JuMeiProject.guideReady && JuMeiProject.initialized && JuMeiProject.displayReady && iterations > 6) {
				this.project.uiHandler.sendEmptyMessage(10);
				return;
			}
		}
	}
}
