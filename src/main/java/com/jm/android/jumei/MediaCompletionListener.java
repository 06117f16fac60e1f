/*
 * When playback finishes, releases the service's MediaPlayer and clears the field, so later code
 * must check it for null before reuse.
 */
package com.jm.android.jumei;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final MagicBindService service;

    MediaCompletionListener(MagicBindService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.service.player.release();
        this.service.player = null;
    }
}
