/*
 * A single scheduled executor holds at most one pending close. onActivity replaces that close with
 * a new one. shutdown cancels it and stops the executor, after which onActivity schedules nothing.
 */
package com.jm.android.jumei.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five minutes without a scan, so that the camera is not left on.
 * Each onActivity starts the five minutes again.
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "inactivity");
            // A daemon thread, so a pending close never keeps the process alive by itself.
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        cancel();
        // Scheduling on a shut-down executor throws RejectedExecutionException; this check skips
        // it instead.
        if (!inactivityTimer.isShutdown()) {
            inactivityFuture = inactivityTimer.schedule(new Runnable() {
                @Override
                public void run() {
                    // finish must run on the main thread, so the timer thread only posts it there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private void cancel() {
        if (inactivityFuture != null) {
            // Interrupting cannot withdraw a finish already posted to the main thread; that close
            // still happens.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        inactivityTimer.shutdown();
    }
}
