package com.jm.android.jumei.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jm.android.jumei.RawRes;

import java.io.IOException;

/**
 * Rings the alarm that AlarmReceiver hands over: plays its alert in a loop on the alarm stream,
 * vibrates, and gives up after ALARM_TIMEOUT_SECONDS by telling the alert screen that the alarm
 * was killed. A call that comes in while ringing kills the alarm too.
 */
public class AlarmKlaxonService extends Service {

    /** Ringing stops on its own after ten minutes. */
    private static final int ALARM_TIMEOUT_SECONDS = 10 * 60;

    private static final long[] VIBRATE_PATTERN = new long[] { 500, 500 };

    /** During a call the quieter in-call sound is played at this volume. */
    private static final float IN_CALL_VOLUME = 0.125f;

    private boolean playing = false;
    private Vibrator vibrator;
    private long startTime;
    private TelephonyManager telephonyManager;

    Alarm currentAlarm;
    MediaPlayer mediaPlayer;
    int lastCallState;

    private final Handler handler = new AlarmHandler(this);
    private final PhoneStateListener phoneStateListener = new CallStateListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        stop();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart without an intent, or an intent without an alarm, has nothing to ring.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
        if (alarm == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A new alarm replaces the one still ringing, whose screen is told it was killed.
        if (currentAlarm != null) {
            killAlarm(currentAlarm);
        }
        play(alarm);
        currentAlarm = alarm;
        lastCallState = telephonyManager.getCallState();
        return START_STICKY;
    }

    private void play(Alarm alarm) {
        stop();
        if (!alarm.silent) {
            Uri alert = alarm.alert;
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
            try {
                if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    mediaPlayer.setVolume(IN_CALL_VOLUME, IN_CALL_VOLUME);
                    setDataSourceFromResource(mediaPlayer, RawRes.in_call_alarm);
                } else {
                    mediaPlayer.setDataSource(this, alert);
                }
                startAlarm(mediaPlayer);
            } catch (Exception ex) {
                // The chosen ringtone cannot be played: fall back to the bundled ring.
                try {
                    mediaPlayer.reset();
                    setDataSourceFromResource(mediaPlayer, RawRes.fallbackring);
                    startAlarm(mediaPlayer);
                } catch (Exception ex2) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
        if (alarm.vibrate) {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        } else {
            vibrator.cancel();
        }
        handler.sendMessageDelayed(handler.obtainMessage(1, alarm), 1000L * ALARM_TIMEOUT_SECONDS);
        playing = true;
        startTime = System.currentTimeMillis();
    }

    /** Plays only when the alarm stream is not muted. */
    private void startAlarm(MediaPlayer player) throws IOException {
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setLooping(true);
            player.prepare();
            player.start();
        }
    }

    private void setDataSourceFromResource(MediaPlayer player, int res) throws IOException {
        AssetFileDescriptor afd = getResources().openRawResourceFd(res);
        if (afd != null) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        }
    }

    /** Stops the sound and the vibration and drops the pending timeout. */
    private void stop() {
        if (playing) {
            playing = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            vibrator.cancel();
        }
        handler.removeMessages(1);
    }

    /**
     * Tells AlarmReceiver and the alert screen that this alarm stopped ringing without the user,
     * with the minutes it rang.
     */
    void killAlarm(Alarm alarm) {
        long millis = System.currentTimeMillis() - startTime;
        int minutes = (int) Math.round(millis / 60000.0);
        Intent alarmKilled = new Intent("alarm_killed");
        alarmKilled.setPackage(getPackageName());
        alarmKilled.putExtra("intent.extra.alarm", alarm);
        alarmKilled.putExtra("alarm_killed_timeout", minutes);
        sendBroadcast(alarmKilled);
    }
}
