package com.jm.android.jumei.alarm;

import android.database.ContentObserver;

/**
 * Follows a change of the 12/24-hour setting in a DigitalClock.
 */
class TimeSettingsObserver extends ContentObserver {

    final DigitalClock clock;

    TimeSettingsObserver(DigitalClock clock) {
        super(clock.handler);
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        clock.updateFormat();
        clock.updateTime();
    }
}
