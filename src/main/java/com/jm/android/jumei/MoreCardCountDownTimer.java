/*
 * Timer that posts a BannerTickTask to MoreCardPageActivity's handler24 on each tick, so each
 * banner step runs on that handler's thread; finishing does nothing.
 */
package com.jm.android.jumei;

import android.os.CountDownTimer;

class MoreCardCountDownTimer extends CountDownTimer {
	final MoreCardPageActivity activity;

	public MoreCardCountDownTimer(MoreCardPageActivity sSActivity,
			long j, long j2) {
		super(j, j2);
		this.activity = sSActivity;
	}

	public void onFinish() {
	}

	public void onTick(long j) {
		this.activity.handler24.post(new BannerTickTask(this));
	}
}
