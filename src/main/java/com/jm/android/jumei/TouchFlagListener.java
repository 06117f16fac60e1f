/*
 * Touch listener that keeps JuMeiProject.touchReleased false while a finger is down or moving and
 * true after release or cancel, so StartupWaiter does not move on mid-touch. Returning true
 * consumes every event on the view.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchFlagListener implements OnTouchListener {
	final JuMeiProject project;
	TouchFlagListener(JuMeiProject project) {
		this.project = project;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			JuMeiProject.touchReleased = false;
			break;
		case MotionEvent.ACTION_UP:
			JuMeiProject.touchReleased = true;
			break;
		case MotionEvent.ACTION_MOVE:
			JuMeiProject.touchReleased = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			JuMeiProject.touchReleased = true;
			break;
		default:
			break;
		}
		return true;
	}
}
