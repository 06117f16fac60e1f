/*
 * Process-wide singleton that plays preview audio for god voices through one shared MediaPlayer.
 * Static fields hold the player and the god and URL now loaded, and the completion and error
 * listeners read them. Calling play with the URL already loaded toggles pause and resume; any
 * other URL, when nothing is playing, resets the player, loads that URL and starts it. Play state
 * goes back to the GodVoice through onPlayStateChanged, with 2 for playing and 1 for paused or
 * stopped.
 */
package com.jm.android.jumei.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.jm.android.net.LogManager;
import com.jm.android.jumei.pojo.Area;
import com.jm.android.jumei.pojo.GodVoice;

public class GodMusicPlayer {

    private static AudioManager audioManager = null;

    /**
     * Package-visible so PlayerErrorListener can set it to null after releasing it on an error.
     */
    static MediaPlayer mediaPlayer = null;
    private static GodMusicPlayer instance = null;

    static GodVoice currentGod = null;
    /**
     * Empty means no source is loaded; it is compared with the area URL to choose between toggling
     * and loading.
     */
    private static String currentUrl = "";

    private GodMusicPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        }
    }

    public static GodMusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new GodMusicPlayer(context);
        }
        return instance;
    }

    // 2: 正在播放该男神, 1: 暂停
    public int isPlayingGod(GodVoice pGodInfo) {
        // Returns 2 only when the player is playing and the current god has the same id; null or
        // id-less input, no current god or a paused player all give 1.
        if(pGodInfo != null && !TextUtils.isEmpty(pGodInfo.godId) &&
                mediaPlayer!= null && currentGod != null ) {
            if(mediaPlayer.isPlaying() && pGodInfo.godId.equals(currentGod.godId))
                return 2;
        }
        return 1;
    }

    public void pause() {
        if(mediaPlayer !=null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            if(currentGod!=null){
                currentGod.onPlayStateChanged(currentGod, 1);
            }
        }
    }

    /**
     * 播放或暂停男神的试听音频
     *
     * @param pGodVoice
     */
    public void play(Context context,GodVoice pGodVoice, Area area) {
        if(area == null){
            return ;
        }
        // With the same URL as last started, the loaded source is reused, so the call only flips
        // between pause (state 1) and start (state 2).
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(area.url)) {
            //it is same god
            try {
                currentGod = pGodVoice;
                currentUrl = area.url;
                if (mediaPlayer.isPlaying()) {
                    //pause
                    mediaPlayer.pause();
                    LogManager.getInstance().logTrace("MWP", "same god,AudioDataSource,pause:" + area.url);
                    pGodVoice.onPlayStateChanged(pGodVoice, 1);
                } else {
                    mediaPlayer.start();
                    LogManager.getInstance().logTrace("MWP", "same god,AudioDataSource,start:" + area.url);
                    pGodVoice.onPlayStateChanged(pGodVoice, 2);
                }
            } catch (Exception e) {
                pGodVoice.onPlayStateChanged(pGodVoice, 1);
                currentGod = null;
                currentUrl = "";
                LogManager.getInstance().logTrace("MWP", "play Exception:" + e.getMessage());
            }
        } else {
            //it is new god
            try {
                // For a different URL, a playing player is only paused here, so a second call is
                // needed to load and start the new source.
                if (mediaPlayer.isPlaying()) {
                    //pause
                    mediaPlayer.pause();
                    LogManager.getInstance().logTrace("MWP", "same god,AudioDataSource,pause:" + area.url);
                    pGodVoice.onPlayStateChanged(pGodVoice, 1);
                } else {
                    float volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    // reset returns the player to the idle state so that setDataSource can be
                    // called for the new URL.
                    mediaPlayer.reset();
                    mediaPlayer.setVolume(volume, volume);
                    mediaPlayer.setDataSource(area.url);

                    LogManager.getInstance().logTrace("MWP", "god changed,play:" + area.url);
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int volumInt = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // When the music stream volume is zero, playback is skipped and no state
                    // change is reported; the current god and URL stay as before.
                    if (volumInt != 0) {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setLooping(false);
                        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        currentGod = pGodVoice;
                        currentUrl = area.url;
                        pGodVoice.onPlayStateChanged(pGodVoice, 2);
                    }
                }
            } catch (Exception e) {
                pGodVoice.onPlayStateChanged(pGodVoice, 1);
                currentGod = null;
                currentUrl = "";
            }
        }
    }
}
