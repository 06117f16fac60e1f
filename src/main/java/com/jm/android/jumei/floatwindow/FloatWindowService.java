package com.jm.android.jumei.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;

/**
 * Keeps the floating window on screen while it runs: a timer task re-shows the small window when
 * none is showing and refreshes its figures, every 500 ms. Stopping the service stops the timer.
 */
public class FloatWindowService extends Service {

    /** Posts the timer's window work to the main thread. */
    final Handler handler = new Handler();

    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new StatsTimerTask(this), 0, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
