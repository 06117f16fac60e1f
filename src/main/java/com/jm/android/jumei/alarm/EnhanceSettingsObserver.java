/*
 * Runs on the clock's handler; the format is reread before the time is redrawn, so a 12/24-hour
 * switch shows at once.
 */
package com.jm.android.jumei.alarm;

import android.database.ContentObserver;

/**
 * Redraws an EnhanceDigitalClock when the system settings change.
 */
class EnhanceSettingsObserver extends ContentObserver {

    final EnhanceDigitalClock clock;

    EnhanceSettingsObserver(EnhanceDigitalClock clock) {
        super(clock.handler);
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        clock.updateFormat();
        clock.updateTime();
    }
}
