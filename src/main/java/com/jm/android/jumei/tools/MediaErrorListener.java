/*
 * Error callback for SoundManager's MediaPlayer: on any playback error it frees the player and
 * clears the manager's reference.
 */
package com.jm.android.jumei.tools;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final SoundManager manager;
    MediaErrorListener(SoundManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.stop();
        mediaPlayer.release();
        this.manager.mediaPlayer = null;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
