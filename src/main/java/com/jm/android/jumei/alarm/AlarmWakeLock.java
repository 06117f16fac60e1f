/*
 * Keeps one static wake lock for the alarm. acquire creates it on first use and takes it. release
 * frees it and drops the reference, so the next acquire builds a new one.
 */
package com.jm.android.jumei.alarm;

import android.content.Context;
import android.os.PowerManager;

class AlarmWakeLock {

    private static PowerManager.WakeLock wakeLock;

    static void acquire(Context context){
        if (wakeLock != null){
            wakeLock.acquire();
        }else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial lock that also turns the screen on when acquired and keeps it on briefly
            // after release. It is not reference counted, so a single release frees it after any
            // number of acquires.
            wakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"AlarmClock");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
    }
    static void release(){
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
