/*
 * Once the media player is prepared, dismisses the loading dialog, seeks the video view to
 * savedPosition and starts playback.
 */
package com.jm.android.jumei;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class VideoPreparedListener implements OnPreparedListener {
	final JuMeiProject project;

	VideoPreparedListener(JuMeiProject project) {
		this.project = project;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		this.project.loadingDialog.dismiss();
		this.project.videoView.seekTo(this.project.savedPosition);
		this.project.videoView.start();
	}
}
