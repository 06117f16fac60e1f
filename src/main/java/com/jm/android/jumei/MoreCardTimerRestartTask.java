/*
 * Replaces the banner timer with a new one that ticks every 5000 ms and has a total time of
 * Long.MAX_VALUE.
 */
package com.jm.android.jumei;

class MoreCardTimerRestartTask implements Runnable {
	final MoreCardPageActivity activity;

	MoreCardTimerRestartTask(MoreCardPageActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Cancelling first stops the old timer from ticking alongside the new one.
		if (this.activity.bannerTimer != null) {
			this.activity.bannerTimer.cancel();
		}
		this.activity.bannerTimer = new MoreCardCountDownTimer(this.activity, Long.MAX_VALUE, 5000L);
		this.activity.bannerTimer.start();
	}
}
