/*
 * Five int constants from 2131558400 to 2131558404, listed by name, not by value, so plants_array
 * holds the lowest.
 */
package com.jm.android.jumei;

public final class ArrayRes
{
    public static final int alarm_set = 2131558402;
    public static final int plants_array = 2131558400;
    public static final int plants_array_text = 2131558401;
    public static final int snooze_duration_entries = 2131558403;
    public static final int snooze_duration_values = 2131558404;
}
