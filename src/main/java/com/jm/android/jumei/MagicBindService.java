/*
 * Plays short sound effects for the shake screen on the ring stream, using one MediaPlayer at a
 * time. Clients bind to get a MagicServiceBinder. playShake, playGood and playNoGood each call
 * playSound, which checks the alarm sound_flag preference, releases any earlier player and
 * prepares a new one from a raw resource.
 */
package com.jm.android.jumei;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * 用户摇晃时播放音效
 *
 */
public class MagicBindService extends Service {

    private final IBinder binder = new MagicServiceBinder(this);

    MediaPlayer player = null;

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void playShake() {
        playSound(RawRes.shake_phone);
    }

    public void playGood() {
        playSound(RawRes.shake_good);
    }

    public void playNoGood() {
        playSound(RawRes.shake_nogood);
    }

    public void playSound(int soundres) {
        // Read on every call, so switching sound off takes effect from the next sound.
        SharedPreferences preferences = getSharedPreferences("alarm", MODE_PRIVATE);
        boolean soundEnabled = preferences.getBoolean("sound_flag", true);

        if (soundEnabled) {
            try {
                // Releasing first cuts off a sound that is still playing before the new one
                // starts.
                releasePlayer();
                AssetFileDescriptor file = getApplication().getResources().openRawResourceFd(soundres);

                if (file != null) {
                    player = new MediaPlayer();
                    player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    // The descriptor may be closed once setDataSource returns.
                    file.close();
                    // Must be set before prepare. The ring stream matches the volume keys handled
                    // in MagicActivity.
                    player.setAudioStreamType(AudioManager.STREAM_RING);
                    player.prepare();
                    player.start();
                    player.setOnCompletionListener(new MediaCompletionListener(this));
                }

            } catch (Exception e) {
                // Failures are only printed; the next call releases any half-built player.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops and releases the player, then nulls the field so a second call does nothing.
     */
    void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

}
