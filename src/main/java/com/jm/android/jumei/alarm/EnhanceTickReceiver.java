/*
 * Never redraws directly: it posts updateTime to the clock's handler, so drawing happens on that
 * handler's thread.
 */
package com.jm.android.jumei.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Redraws a live EnhanceDigitalClock on each minute tick, time change and time zone change.
 */
class EnhanceTickReceiver extends BroadcastReceiver {

    final EnhanceDigitalClock clock;

    EnhanceTickReceiver(EnhanceDigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a live clock gets a fresh Calendar on a zone change; the redraw is posted either
        // way.
        if (clock.live && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            clock.calendar = Calendar.getInstance();
        }
        clock.handler.post(new Runnable() {
            public void run() {
                clock.updateTime();
            }
        });
    }
}
