/*
 * When the video finishes, starts a 2-second SlideAnimTimer with a 1 ms interval, which reads step
 * to move the video layout on each tick.
 */
package com.jm.android.jumei;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class VideoCompletionListener implements OnCompletionListener {
	final JuMeiProject project;
	final float step;

	VideoCompletionListener(JuMeiProject project, float step) {
		this.project = project;
		this.step = step;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		new SlideAnimTimer(this, 2000, 1).start();
	}
}
