/*
 * On a player error, stops and releases the player, clears GodMusicPlayer's shared reference and
 * returns true, which marks the error as handled.
 */
package com.jm.android.jumei.alarm;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final GodMusicPlayer owner;

    PlayerErrorListener(GodMusicPlayer owner){
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.stop();
        mp.release();
        GodMusicPlayer.mediaPlayer = null;
        return true;
    }
}
