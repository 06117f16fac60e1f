package com.jm.android.jumei.alarm;

import android.net.Uri;

/**
 * The alarms table as AlarmProvider serves it under the authority com.jumei.alarm.
 */
final class AlarmProviderContract {

    static final Uri CONTENT_URI = Uri.parse("content://com.jumei.alarm/alarm");

    /**
     * Read by index in Alarm(Cursor): 0 id, 1 hour, 2 minutes, 3 repeat bitmask, 4 time,
     * 5 the on/off column that toContentValues fills from Alarm.vibrate, 6 the column it fills
     * from Alarm.enabled, 7 label, 8 alert.
     */
    static final String[] PROJECTION = {
            "_id", "hour", "minutes", "daysofweek", "alarmtime", "enabled", "vibrate", "message",
            "alert"};

    private AlarmProviderContract() {
    }
}
