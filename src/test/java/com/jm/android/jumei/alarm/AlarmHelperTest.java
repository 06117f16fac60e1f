/*
 * Checks AlarmHelper's scheduling rules against the alarm provider and the shadow AlarmManager.
 * Alarms are added through AlarmHelper or inserted as raw rows, and the tests compare stored
 * alarms, computeAlarmCalendar results and the latest scheduled trigger time. Snooze state lives
 * in the jumei_alarm preferences under snooze_id. Each change to alarms or to the snooze is
 * expected to reschedule, so nextScheduled shows which alarm currently wins.
 */
package com.jm.android.jumei.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The rules the alarms rest on: when an alarm rings next, which alarm is scheduled, and how a
 * snooze takes the place of the regular alarms until it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The L suffix makes HOUR a long, so products such as 23 * HOUR are computed in long
     * arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /** An enabled alarm (the list's switch is Alarm.vibrate) at the wall-clock time of now + offset. */
    private Alarm alarmAt(long offset, int repeatMask) {
        // Only hour and minute are kept, so an offset of 2 * HOUR taken at 10:15:40 gives an alarm
        // at 12:15.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + offset);
        Alarm alarm = new Alarm();
        alarm.hour = c.get(Calendar.HOUR_OF_DAY);
        alarm.minute = c.get(Calendar.MINUTE);
        alarm.repeat = new RepeatDays(repeatMask);
        alarm.vibrate = true;
        return alarm;
    }

    /**
     * Returns the trigger time of the last entry in the shadow's list, or -1 when nothing is
     * scheduled.
     */
    private long nextScheduled() {
        ShadowAlarmManager am = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = am.getScheduledAlarms();
        return alarms.isEmpty() ? -1 : alarms.get(alarms.size() - 1).triggerAtTime;
    }

    @Test
    public void oneShotAlarmKeepsItsTriggerTimeAndIsScheduledForIt() {
        Alarm alarm = alarmAt(2 * HOUR, 0);
        // addAlarm returns the computed trigger time and fills in alarm.alarmId, which the lookup
        // below relies on.
        long trigger = AlarmHelper.addAlarm(context, alarm);

        Alarm stored = AlarmHelper.getAlarm(context.getContentResolver(), alarm.alarmId);
        assertEquals(trigger, stored.time);
        assertTrue(stored.vibrate);
        assertEquals(trigger, nextScheduled());
    }

    @Test
    public void triggerTimeIsTheNextMatchingMinuteOnASetDay() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // The current minute counts as passed: the alarm rings tomorrow.
        Calendar same = AlarmHelper.computeAlarmCalendar(hour, minute, new RepeatDays(0));
        // The check runs only if the minute has not rolled over since now was read; after a
        // rollover the computed alarm could fall later today instead of tomorrow.
        if (Calendar.getInstance().get(Calendar.MINUTE) == minute) {
            assertTrue(same.getTimeInMillis() > System.currentTimeMillis() + 23 * HOUR);
            assertEquals(minute, same.get(Calendar.MINUTE));
        }

        // Repeating only on the day after tomorrow skips today and tomorrow.
        RepeatDays dayAfterTomorrow = new RepeatDays(0);
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_YEAR, 2);
        // Calendar numbers Sunday as 1 through Saturday as 7; (d + 5) % 7 turns that into Monday 0
        // through Sunday 6, the indexing this test uses for RepeatDays. For example, Wednesday 4
        // becomes 2 and Sunday 1 becomes 6.
        dayAfterTomorrow.setDay((target.get(Calendar.DAY_OF_WEEK) + 5) % 7, true);
        Calendar next = AlarmHelper.computeAlarmCalendar(hour, minute, dayAfterTomorrow);
        assertEquals(target.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.SECOND));
    }

    @Test
    public void expiredOneShotAlarmIsSwitchedOffInsteadOfRinging() {
        // The row is written straight through the provider so it can carry an alarm time an hour
        // in the past, which addAlarm would not compute; daysofweek 0 makes it one-shot.
        ContentValues values = new ContentValues();
        values.put("hour", 7);
        values.put("minutes", 0);
        values.put("daysofweek", 0);
        values.put("alarmtime", System.currentTimeMillis() - HOUR);
        values.put("enabled", 1);
        values.put("vibrate", 0);
        values.put("message", "");
        values.put("alert", "silent");
        Uri uri = context.getContentResolver().insert(AlarmProviderContract.CONTENT_URI, values);
        int id = Integer.parseInt(uri.getLastPathSegment());

        AlarmHelper.updateNextAlarm(context);

        assertFalse(AlarmHelper.getAlarm(context.getContentResolver(), id).vibrate);
        // Once the expired alarm is switched off, nothing is left to schedule.
        assertNull(AlarmHelper.findNextAlarm(context));
    }

    @Test
    public void snoozeWinsUntilItsAlarmIsDeleted() {
        Alarm early = alarmAt(2 * HOUR, 0x7F);
        Alarm late = alarmAt(3 * HOUR, 0x7F);
        long earlyTime = AlarmHelper.addAlarm(context, early);
        AlarmHelper.addAlarm(context, late);
        long snoozeTime = System.currentTimeMillis() + 5 * 60 * 1000L;

        // The snooze five minutes away beats the early alarm two hours away, even though the
        // snooze belongs to the later alarm.
        AlarmHelper.setSnooze(context, late.alarmId, snoozeTime);
        assertEquals(snoozeTime, nextScheduled());

        // Another alarm's id leaves the snooze alone.
        AlarmHelper.clearSnoozeIfMatches(context, early.alarmId);
        assertEquals(snoozeTime, nextScheduled());

        // Deleting the snoozed alarm clears snooze_id, and the schedule falls back to the early
        // alarm's own trigger time.
        AlarmHelper.deleteAlarm(context, late.alarmId);
        assertEquals(-1, context.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE).getInt("snooze_id", -1));
        assertEquals(earlyTime, nextScheduled());
    }

    @Test
    public void anEarlierNewAlarmDropsALaterSnooze() {
        Alarm snoozed = alarmAt(4 * HOUR, 0x7F);
        AlarmHelper.addAlarm(context, snoozed);
        AlarmHelper.setSnooze(context, snoozed.alarmId, System.currentTimeMillis() + 3 * HOUR);

        // The new alarm, one hour ahead, comes before the snooze three hours ahead, so the snooze
        // is dropped and the new alarm is scheduled instead.
        long earlier = AlarmHelper.addAlarm(context, alarmAt(HOUR, 0x7F));

        assertEquals(-1, context.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE).getInt("snooze_id", -1));
        assertEquals(earlier, nextScheduled());
    }

    @Test
    public void switchingTheOnlyAlarmOffCancelsTheSchedule() {
        Alarm alarm = alarmAt(2 * HOUR, 0x7F);
        AlarmHelper.addAlarm(context, alarm);

        // With its only alarm switched off, findNextAlarm finds nothing and the stored switch
        // reads false.
        AlarmHelper.enableAlarm(context, alarm.alarmId, false);

        assertNull(AlarmHelper.findNextAlarm(context));
        assertFalse(AlarmHelper.getAlarm(context.getContentResolver(), alarm.alarmId).vibrate);
    }
}
