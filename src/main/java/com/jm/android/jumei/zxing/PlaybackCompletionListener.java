/*
 * Rewinds the beep player when playback completes, so the next start in playBeepAndVibrate plays
 * from the beginning.
 */
package com.jm.android.jumei.zxing;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    PlaybackCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        mediaplayer.seekTo(0);
    }
}
