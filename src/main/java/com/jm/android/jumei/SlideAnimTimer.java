/*
 * CountDownTimer started by VideoCompletionListener that slides videoLayout upward by lowering its
 * top margin by owner.step on each tick, for at most 19 ticks. On finish it attaches
 * SkipClickListener to the go_home view.
 */
package com.jm.android.jumei;

import android.os.CountDownTimer;
import android.widget.RelativeLayout.LayoutParams;

class SlideAnimTimer extends CountDownTimer {
	float offset;
	boolean first;
	final VideoCompletionListener owner;
	int tick;

	SlideAnimTimer(VideoCompletionListener owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.offset = 0.0F;
		this.tick = 0;
		this.first = true;
		this.owner = owner;
	}

	public void onFinish() {
		this.owner.project.findViewById(ViewIds.go_home)
				.setOnClickListener(new SkipClickListener(this));
	}

	public void onTick(long millisUntilFinished) {
		if (this.first) {
			try {
				// Only the first tick sleeps 500 ms, on the thread that runs the timer callbacks,
				// which delays the start of the slide.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		this.first = false;
		this.tick++;
		// Ticks 1 to 19 each move the layout, so after 19 ticks the margin is -19 times step;
		// later ticks change nothing.
		if (this.tick < 20) {
			LayoutParams layoutParams = (LayoutParams) this.owner.project.videoLayout
					.getLayoutParams();
			this.offset -= this.owner.step;
			layoutParams.setMargins(0, (int) this.offset, 0, 0);
			this.owner.project.videoLayout.setLayoutParams(layoutParams);
		}
	}
}
