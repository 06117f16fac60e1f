/*
 * Keeps three things in step: alarm rows in the content provider, the snooze id and time in the
 * "jumei_alarm" shared preferences, and the one alarm broadcast registered with AlarmManager.
 * addAlarm, updateAlarm, enableAlarm, setSnooze and deleteAlarm (for an id other than -1) write
 * their change and then call updateNextAlarm. updateNextAlarm reschedules a stored snooze if there
 * is one, and otherwise picks the earliest enabled alarm through findNextAlarm, then schedules or
 * cancels the broadcast and updates the system next-alarm text. Trigger times come from
 * computeAlarmCalendar. A one-off alarm stores its absolute time, while a repeating one stores 0
 * and is recomputed each time it is looked up.
 */
package com.jm.android.jumei.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.jm.android.jumei.tools.TimeFormatter;

import java.util.Calendar;

public class AlarmHelper {


    /**
     * Creates a new Alarm and fills in the given alarm's id.
     */
    public static long addAlarm(Context context, Alarm alarm) {
        // toContentValues also sets alarm.time on the passed object as a side effect.
        ContentValues values = toContentValues(alarm);
        ContentResolver contentResolver = context.getContentResolver();
        // The new row's id is read from the end of the URI that the provider returns from the
        // insert.
        alarm.alarmId = (int) ContentUris.parseId(
                contentResolver.insert(AlarmProviderContract.CONTENT_URI,values));
        // Computed again so that the returned value is the next firing, even for a repeating alarm
        // whose stored time is 0.
        long timeInMillis = computeTriggerTime(alarm);
        // vibrate acts as the enabled flag. For example, with a snooze at 7:10 and a new alarm at
        // 7:05, the snooze is cleared.
        if (alarm.vibrate){
            cancelSnoozeIfBefore(context, timeInMillis);
        }
        updateNextAlarm(context);
        return timeInMillis;
    }

    /**
     * Removes an existing Alarm.  If this alarm is snoozing, disables
     * snooze.  Sets next alert.
     */
    public static void deleteAlarm(Context context, int alarmId) {
        // An id of -1 is treated as no alarm: nothing is deleted, no snooze is touched and
        // updateNextAlarm is not called.
        if (alarmId == -1) return;

        ContentResolver contentResolver = context.getContentResolver();
        /* If alarm is snoozing, lose it */
        clearSnoozeIfMatches(context, alarmId);

        // The row is selected by the id appended to the URI, so no where clause is needed.
        Uri uri = ContentUris.withAppendedId(AlarmProviderContract.CONTENT_URI, alarmId);
        contentResolver.delete(uri, "", null);
        // Rescheduling after the delete lets the next enabled alarm replace the one just removed,
        // or cancels the broadcast if none are left.
        updateNextAlarm(context);
    }

    /**
     * Queries all alarms
     * @return cursor over all alarms
     */
    public static Cursor queryAlarms(ContentResolver contentResolver) {
        // SQL sorts hour ascending by default and minutes explicitly ascending, so rows come in
        // time-of-day order; the caller closes the cursor.
        return contentResolver.query(
                AlarmProviderContract.CONTENT_URI, AlarmProviderContract.PROJECTION, null, null,
                "hour, minutes ASC");
    }

    /**
     * True when the query returns at least one row, whether enabled or not.
     */
    public static boolean hasAlarms(ContentResolver contentResolver){
        Cursor cursor = queryAlarms(contentResolver);
        return(cursor != null && cursor.getCount() > 0);
    }

    private static Cursor queryEnabledAlarms(ContentResolver contentResolver) {
        // Only rows whose enabled column is 1, in no particular order.
        return contentResolver.query(
                AlarmProviderContract.CONTENT_URI, AlarmProviderContract.PROJECTION,
                "enabled=1", null, null);
    }

    // 获取最新一个闹钟
    public static Alarm getNextAlarm(ContentResolver contentResolver) {
        // The result is the first enabled alarm that is later today than the current hour and
        // minute. If there is none, it is the earliest alarm of the day, which is tomorrow's
        // first. Repeat days are not consulted.
        Alarm alarm = null; 
        Cursor cursor = contentResolver.query(
                AlarmProviderContract.CONTENT_URI,AlarmProviderContract.PROJECTION,
                "enabled=1",null,"hour, minutes ASC");
        
        // With no enabled rows the loop is skipped and null is returned.
        if (cursor.moveToFirst()) {
            // This is the fallback when every alarm time has already passed today.
            alarm = new Alarm(cursor);
            do {
                // 获取闹钟对象
                Alarm toAlarm = new Alarm(cursor);
                if (toAlarm != null) {
                    // The current time is read again on each row. For example, with alarms 06:30
                    // and 08:00: at 07:15 the result is 08:00, and at 09:00 it falls back to
                    // 06:30.
                    int oHour = toAlarm.hour;
                    int oMinute = toAlarm.minute;

                    // 获取系统时间的时、分
                    int cHour =  TimeFormatter.getCurrentHour();
                    int cMinute = TimeFormatter.getCurrentMinute(); 

                    if (oHour > cHour) { 
                        alarm = toAlarm;
                        break;
                    }else if (oHour == cHour) {  
                        // Strictly greater, so an alarm at exactly the current minute is skipped
                        // in favour of a later one or the fallback.
                        if (oMinute > cMinute) {  
                            alarm = toAlarm;  
                            break;  
                        }  
                    }  
                }
            } while (cursor.moveToNext());
        }
        return alarm;
    }
    
    private static ContentValues toContentValues(Alarm alarm) {
        ContentValues values = new ContentValues(8);
        // For a repeating alarm the stored alarmtime is 0 so its next trigger is recomputed.
        if (!alarm.repeat.isRepeating()) {
        	// Side effect: the caller's Alarm object gets this time as well.
        	alarm.time = computeTriggerTime(alarm);
        } else {
        	alarm.time = 0;
        }
        // The columns cross over: the vibrate field is stored as enabled, and the enabled field as
        // vibrate. The enabled=1 queries therefore select alarms whose vibrate field was true.
        values.put("enabled", alarm.vibrate ? 1 : 0);
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minute);
        values.put("alarmtime", alarm.time);
        // The repeat days are stored as one integer bitmask.
        values.put("daysofweek", alarm.repeat.getBitmask());
        values.put("vibrate", alarm.enabled);
        values.put("message", alarm.label);
        // A null alert is stored as the string silent.
        values.put("alert", alarm.alert == null ? "silent" : alarm.alert
                .toString());
        return values;
    }

    /** 清除闹钟时间小于给定的时间闹钟的小睡 */
    private static void cancelSnoozeIfBefore(Context context, long alarmTime) {
        SharedPreferences prefs =
                context.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE);
        // A missing snooze_time reads as 0, and a real trigger time is never below it, so nothing
        // is cleared when there is no snooze.
        long snoozeTime = prefs.getLong("snooze_time", 0);
        // Only a snooze that would fire after this alarm is dropped; for example, an alarm at
        // 07:00 clears a snooze at 07:05.
        if (alarmTime < snoozeTime) {
            clearSnoozePrefs(context, prefs);
        }
    }

   
    public static Alarm getAlarm(ContentResolver contentResolver, int alarmId) {
        // The row is selected by its id in the URI. The method returns null for a missing cursor
        // or an empty result, and closes the cursor here.
        Cursor cursor = contentResolver.query(
                ContentUris.withAppendedId(AlarmProviderContract.CONTENT_URI, alarmId),
                AlarmProviderContract.PROJECTION, null, null, null);
        Alarm alarm = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                alarm = new Alarm(cursor);
            }
            cursor.close();
        }

        return alarm;
    }
    
    public static long updateAlarm(Context context, Alarm alarm) {
        // As in addAlarm, this also refreshes alarm.time on the passed object.
        ContentValues values = toContentValues(alarm);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(AlarmProviderContract.CONTENT_URI, alarm.alarmId);
        contentResolver.update(uri, values, null, null);
        // Returned to the caller as the next firing time; for a repeating alarm the stored value
        // is 0.
        long timeInMillis = computeTriggerTime(alarm);
        // For an enabled alarm, any pending snooze of this same alarm is dropped first, then any
        // other snooze later than the new trigger time.
        if (alarm.vibrate) {
            // Disable the snooze alert if this alarm is the snooze.
            clearSnoozeIfMatches(context, alarm.alarmId);

            cancelSnoozeIfBefore(context, timeInMillis);
        }
 
        updateNextAlarm(context);
        return timeInMillis;
    }

    /**
     * An unknown id changes no row, but the schedule is still refreshed.
     */
    public static void enableAlarm(final Context context, final int alarmId,
        boolean enabled) {
      setAlarmEnabledById(context, alarmId, enabled);
       updateNextAlarm(context);
    }

    private static void setAlarmEnabledById(Context context, final int alarmId,
        boolean enabled) {
      ContentResolver resolver = context.getContentResolver();
      // A missing row yields null, which setAlarmEnabled ignores.
      Alarm alarm = getAlarm(resolver, alarmId);
      setAlarmEnabled(context, alarm, enabled);
    }

    private static void setAlarmEnabled(Context context, Alarm alarm, boolean enabled) {
        if (alarm == null) return;
        ContentResolver contentResolver = context.getContentResolver();

        // Only enabled, and alarmtime when switching on, are written; all other columns keep their
        // values.
        ContentValues values = new ContentValues(2);
        values.put("enabled", enabled ? 1 : 0);

        // If we are enabling the alarm, calculate alarm time since the time
        // value in Alarm may be old.
        if (enabled) {
            long time = 0;
            // A repeating alarm gets 0 so its next time is worked out on lookup, matching
            // toContentValues.
            if (!alarm.repeat.isRepeating()) {
                time = computeTriggerTime(alarm);
            }
            values.put("alarmtime", time);
        } else {
            // Clear the snooze if the id matches.
            clearSnoozeIfMatches(context, alarm.alarmId);
        }

        contentResolver.update(ContentUris.withAppendedId(AlarmProviderContract.CONTENT_URI, alarm.alarmId),
                values, null, null);
    }

    /**
     * Scans all enabled alarms and returns the one with the smallest time, or null if there is
     * none left.
     */
    public static Alarm findNextAlarm(Context context) {
        Alarm alarm = null;
        // Seeding with Long.MAX_VALUE lets any real time replace it.
        long minTime = Long.MAX_VALUE;
        long now = System.currentTimeMillis();

        Cursor cursor = queryEnabledAlarms(context.getContentResolver());

        // Get all Alarms and find the earliest upcoming alarm time.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Alarm a = new Alarm(cursor);
                    // 0 marks a repeating alarm, whose next firing is computed now; the computed
                    // time is never in the past, so it cannot be disabled here.
                    if (a.time == 0) {
                        a.time = computeTriggerTime(a);
                    } else if (a.time < now) {
                        // Expired alarm, disable it and move along.
                        setAlarmEnabled(context, a, false);
                        // In a do-while, continue jumps to the moveToNext test, so the loop still
                        // moves past the expired row.
                        continue;
                    }
                    // Strict comparison keeps the first of equal times in the cursor's unsorted
                    // order.
                    if (a.time < minTime) {
                        minTime = a.time;
                        alarm = a;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return alarm;
    }

    public static void disableExpiredAlarms(final Context context) {
        // Uses the same expiry rule as findNextAlarm, but does not pick a next alarm or
        // reschedule; stored time 0 (repeating) is never disabled.
        Cursor cursor = queryEnabledAlarms(context.getContentResolver());
        long now = System.currentTimeMillis();

        if (cursor.moveToFirst()) {
            do {
                Alarm a = new Alarm(cursor);
                if (a.time != 0 && a.time < now) {
                    // Expired alarm, disable it and move along.
                    setAlarmEnabled(context, a, false);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * 安排下一个闹钟，有小睡时先恢复小睡
     */
    public static void updateNextAlarm(Context context) {
        // A stored snooze takes precedence over every regular alarm, even one that would fire
        // earlier, because only one broadcast is kept pending.
        if (!restoreSnooze(context)) {
            // No snooze set, schedule alarm normally:
            Alarm alarm = findNextAlarm(context);
            if (alarm != null) {
                scheduleAlarm(context, alarm, alarm.time);
            } else {
                // With no enabled alarm left, the pending broadcast is cancelled and the
                // next-alarm text is cleared.
                cancelAlarm(context);
            }
        }
    }

    private static void scheduleAlarm(Context context, Alarm alarm, long time) {
        AlarmManager am = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        Intent intent = new Intent("com.jumei.alarm.ALARM_ALERT");
        // The Alarm is flattened into a byte array with a Parcel and sent as a raw extra, so the
        // receiver has to rebuild it from those bytes.
        Parcel out = Parcel.obtain();
        alarm.writeToParcel(out, 0);
        out.setDataPosition(0);
        intent.putExtra("intent.extra.alarm_raw", out.marshall());

        // Same action and request code 0 as in cancelAlarm; FLAG_CANCEL_CURRENT replaces any
        // earlier one, so at most one alarm broadcast from this helper is pending.
        PendingIntent sender = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the time comes.
        am.set(AlarmManager.RTC_WAKEUP, time, sender);
        
        broadcastAlarmChanged(context, true);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // The system text includes the weekday, for example Tue 7:30 in 24-hour mode.
        setNextAlarmText(context, formatTimeWithDay(context, c));
    }

    static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.jumei.alarm.ALARM_ALERT");

        // Built to match the PendingIntent from scheduleAlarm, so cancel removes that pending
        // broadcast.
        PendingIntent sender = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(sender);
        broadcastAlarmChanged(context, false);
        setNextAlarmText(context, "");
    }
    
    /**
     * 设置小睡（alarmId 为 -1 时清除小睡），然后安排下一个闹钟
     */
    static void setSnooze(Context context, int alarmId, long time) {
        SharedPreferences prefs = context.getSharedPreferences(
              "jumei_alarm", Context.MODE_PRIVATE);

        if (alarmId == -1) {
            clearSnoozePrefs(context, prefs);
        } else {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("snooze_id", alarmId);
            ed.putLong("snooze_time", time);
            // Committed before updateNextAlarm so that restoreSnooze reads the new id and time.
            ed.commit();
        }

        updateNextAlarm(context);
    }

    static void clearSnoozeIfMatches(Context context, int alarmId) {
        SharedPreferences prefs =
            context.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE);
        // -1 is the stored default for no snooze, so a call with -1 never clears anything.
        int snoozeAlarmId = prefs.getInt("snooze_id", -1);
        if (snoozeAlarmId != -1 && snoozeAlarmId == alarmId) {
            clearSnoozePrefs(context, prefs);
        }
    }

    private static void clearSnoozePrefs(Context context, SharedPreferences prefs) {
        // The alarm id is used as the notification id, so any snooze notification posted under
        // that id is removed.
        int snoozeAlarmId = prefs.getInt("snooze_id", -1);
        if (snoozeAlarmId != -1) {
            NotificationManager nm = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(snoozeAlarmId);
        }
        // Both keys are removed even when no snooze id was stored.
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove("snooze_id");
        ed.remove("snooze_time");
        ed.commit();
      }
    

    /** 恢复通过alarmmanager小睡，如果它存在的话返回true */
    private static boolean restoreSnooze(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "jumei_alarm", Context.MODE_PRIVATE);

        long time = -1;
        int alarmId = prefs.getInt("snooze_id", -1);
        if (alarmId != -1) {
            time = prefs.getLong("snooze_time", -1);
        } else {
            return false;
        }

        // Get the alarm from the db.
        Alarm alarm = getAlarm(context.getContentResolver(), alarmId);
        // If the snoozed alarm's row is gone, false makes updateNextAlarm schedule the regular
        // next alarm instead.
        if (alarm == null) {
            return false;
        }

        // The snooze time replaces the alarm's own time, so the broadcast carries the Alarm with
        // that time.
        alarm.time = time;
        scheduleAlarm(context, alarm, alarm.time);

        return true;
    }

    private static void broadcastAlarmChanged(Context context,boolean alarmSet) {
        // Tells listeners whether an alarm is set: true after scheduling, false after cancelling.
        Intent broadcast = new Intent("android.intent.action.ALARM_CHANGED");
        broadcast.putExtra("alarmSet", alarmSet);
        context.sendBroadcast(broadcast);
    }

    private static long computeTriggerTime(Alarm alarm) {
    	Calendar calendar = computeAlarmCalendar(alarm.hour,alarm.minute,alarm.repeat);
        return calendar.getTimeInMillis();
    }
    
    /**
     * Get a Calendar object with the specified time set, a safe bet as to whether or not the
     * alarm has already passed for today.
     * @param hour alarm hour
     * @param minute alarm minute
     * @param repeat days the alarm repeats on
     * @return a Calendar object with the alarm time set
     */

    static Calendar computeAlarmCalendar(int hour,int minute,RepeatDays repeat) {
        // Given a trigger time, update the calendar to set the time to the right hour and minute.
        Calendar triggerTime = Calendar.getInstance();
        triggerTime.setTimeInMillis(System.currentTimeMillis());
        int now_hour = triggerTime.get(Calendar.HOUR_OF_DAY);
        int now_minute = triggerTime.get(Calendar.MINUTE);
        // if the next trigger time is past, or before now, we schedule it for tomorrow
        if ((hour < now_hour) || (hour == now_hour && minute <= now_minute)) {
          // For example, at 07:30 an alarm at 07:30 or earlier moves to tomorrow, while 07:31
          // stays today.
          triggerTime.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The day is chosen first, then hour and minute are set and seconds and milliseconds
        // zeroed, so stored times compare exactly.
        triggerTime.set(Calendar.HOUR_OF_DAY, hour);
        triggerTime.set(Calendar.MINUTE, minute);
        triggerTime.set(Calendar.SECOND, 0);
        triggerTime.set(Calendar.MILLISECOND, 0);

        // ask the repeat days for the next day of the week we can go off on.
        int addDays = repeat.getNextAlarmDay(triggerTime);
        // getNextAlarmDay decides how many more days to skip for the repeat days; adding to
        // DAY_OF_WEEK moves the date forward the same as adding days.
        if(addDays > 0) triggerTime.add(Calendar.DAY_OF_WEEK, addDays);
        return triggerTime;
      }

      /**
       * @param context
       * @param hour
       * @param minute
       * @param repeat
       * @return A formatted string of the next alarm.
       */
      static String formatNextTime(Context context, int hour, int minute, RepeatDays repeat) {
        // Same computation as a trigger time, formatted without the weekday.
        return formatTime(context, computeAlarmCalendar(hour,minute,repeat));
      }

      /**
       * Format the time in 12 or 24 hour format.
       * @param context
       * @param time
       * @return A formatted string of the next alarm.
       */
      static String formatTime(Context context, Calendar time) { 
        // 24-hour pattern when the user's setting asks for it, otherwise 12-hour with an AM/PM
        // marker; a null time gives an empty string.
        String format = is24HourFormat(context) ? "kk:mm" : "h:mm aa";
        return time == null ? "" : (String) DateFormat.format(format, time);
      }

      private static String formatTimeWithDay(Context context,Calendar time) {
    	    // E adds the short weekday name in front of the time.
    	    String format = is24HourFormat(context) ? "E k:mm" : "E h:mm aa";
    	    return time == null ? "" : (String) DateFormat.format(format, time);
      }
      
      static void setNextAlarmText(Context context, String formattedTime) {
          // Stored in the system settings, where an empty string clears the shown next alarm.
          Settings.System.putString(context.getContentResolver(),
            Settings.System.NEXT_ALARM_FORMATTED, formattedTime);
      }

      static boolean is24HourFormat(final Context context) {
        return DateFormat.is24HourFormat(context);
      }
}
