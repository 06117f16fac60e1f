/*
 * On a playback error, stops and releases the player and clears the service's reference to it;
 * returning true marks the error as handled.
 */
package com.jm.android.jumei.alarm;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	
	final AlarmKlaxonService service;
	
	MediaErrorListener(AlarmKlaxonService service){
		this.service = service;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.stop();
		mp.release();
		service.mediaPlayer = null;
		return true;
	}

}
