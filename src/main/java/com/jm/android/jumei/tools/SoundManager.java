/*
 * Process-wide sound player. One lazily built instance holds two SoundPools, preloaded with raw
 * resources at construction: one on the ring stream for short cues and one on the alarm stream for
 * longer clips. Each play call looks up a pool id by the caller's key, rechecks the "sound_flag"
 * preference in "alarm", and scales volume to the stream's current level. release() frees both
 * pools and the MediaPlayer and clears the singleton, so the next getInstance builds a fresh
 * instance.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.jm.android.jumei.RawRes;

public class SoundManager {
    private static SoundManager instance;
    private Context context;
    private SoundPool shortSoundPool;
    private SoundPool longSoundPool;
    private AudioManager audioManager;
    private SparseIntArray shortSoundIds;
    private SparseIntArray longSoundIds;
    /**
     * Stream id of the last short sound. It is static and shared, so stopSound and the next
     * playSound can pause it; 0 means nothing has played yet.
     */
    public static int lastStreamId = 0;
    private SharedPreferences preferences;
    private boolean soundEnabled = true;
    /**
     * Package-private so MediaErrorListener can set it to null after releasing the player on an
     * error.
     */
    MediaPlayer mediaPlayer;

    private SoundManager(Context context) {
        this.context = context;
        // Each pool mixes at most 2 simultaneous streams.
        this.shortSoundPool = new SoundPool(2, AudioManager.STREAM_RING, 0);
        this.longSoundPool = new SoundPool(2, AudioManager.STREAM_ALARM, 0);
        this.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        this.shortSoundIds = new SparseIntArray();
        this.longSoundIds = new SparseIntArray();
        // Keys 1 to 5 are fixed small numbers, while the alarm-guide and wake-up clips are keyed
        // by their own resource id. Callers of playSound pass these keys, not pool ids.
        this.shortSoundIds.put(1, this.shortSoundPool.load(context, RawRes.add_shopcart, 1));
        this.shortSoundIds.put(2, this.shortSoundPool.load(context, RawRes.like_add, 1));
        this.shortSoundIds.put(3, this.shortSoundPool.load(context, RawRes.like_remove, 1));
        this.shortSoundIds.put(4, this.shortSoundPool.load(context, RawRes.login_and_register, 1));
        this.shortSoundIds.put(5, this.shortSoundPool.load(context, RawRes.submit_order, 1));
        this.shortSoundIds.put(RawRes.alarm_guide_audio, this.shortSoundPool.load(context, RawRes.alarm_guide_audio, 1));
        this.shortSoundIds.put(RawRes.wake_up_succ_audio, this.shortSoundPool.load(context, RawRes.wake_up_succ_audio, 1));
        // The long pool holds only the wake-up clip, so playLongSound has a sound only for that
        // key.
        this.longSoundIds.put(RawRes.wake_up_succ_audio, this.longSoundPool.load(context, RawRes.wake_up_succ_audio, 1));
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
    }

    /**
     * Only the first context passed is kept; later calls ignore their argument. The method is
     * synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    public void playSound(int soundId) {
        this.preferences = this.context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        // The preference is read on every call, so a change takes effect at once; a missing value
        // means sound is enabled.
        this.soundEnabled = this.preferences.getBoolean("sound_flag", true);
        if (this.soundEnabled) {
            // Pausing the previous short stream first keeps short cues from overlapping.
            pauseStream(lastStreamId);
            // Volume is the ring level as a fraction: level 5 of max 7 gives about 0.71 on both
            // channels. A key not in the map makes SparseIntArray.get return 0.
            float volume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_RING) / this.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            lastStreamId = this.shortSoundPool.play(this.shortSoundIds.get(soundId), volume, volume, 1, 0, 1.0F);
        }
    }

    public void playLongSound(Context context, int soundId) {
        this.preferences = this.context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        this.soundEnabled = this.preferences.getBoolean("sound_flag", true);
        if (this.soundEnabled) {
            float volume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_ALARM) / this.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            // Unlike playSound, this neither pauses a previous stream nor records the returned
            // stream id, so stopSound does not reach long sounds.
            this.longSoundPool.play(this.longSoundIds.get(soundId), volume, volume, 1, 0, 1.0F);
        }
    }

    public void stopSound() {
        pauseStream(lastStreamId);
    }

    public void pauseStream(int streamId) {
        // 0 is skipped because it is the "nothing played" value of lastStreamId.
        if (streamId != 0) {
            this.shortSoundPool.pause(streamId);
        }
    }

    public void release() {
        if (this.shortSoundPool != null) {
            this.shortSoundPool.release();
        }
        if (this.longSoundPool != null) {
            this.longSoundPool.release();
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        // After this call, the instance should not be reused; getInstance will create a new one.
        this.context = null;
        instance = null;
    }
}
