/*
 * When preview playback ends, reports state 1 to the god that GodMusicPlayer last recorded as
 * current; the owner reference is kept but not read.
 */
package com.jm.android.jumei.alarm;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final GodMusicPlayer owner;

    PlayerCompletionListener(GodMusicPlayer owner){
        this.owner = owner;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (GodMusicPlayer.currentGod != null) {
            GodMusicPlayer.currentGod.onPlayStateChanged(GodMusicPlayer.currentGod, 1);
        }
    }
}
