package com.jm.android.jumei.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Redraws a live DigitalClock on each minute tick, time change and time zone change.
 */
class TimeTickReceiver extends BroadcastReceiver {

    final DigitalClock clock;

    TimeTickReceiver(DigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new zone needs a calendar in that zone.
        if (clock.live && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            clock.calendar = Calendar.getInstance();
        }
        // Posted so the broadcast is not held up by the redraw.
        clock.handler.post(new Runnable() {
            public void run() {
                clock.updateTime();
            }
        });
    }
}
