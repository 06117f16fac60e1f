/*
 * Calls AlarmReceiver, AlarmKlaxonService and AlarmAlertActivity directly rather than through
 * AlarmManager. keptAlarm stores a one-shot alarm, and alert packs it into the alert action as
 * marshalled parcel bytes. Each test then checks the outcome through started intents, the stored
 * alarm, whether the screen is finishing, and the snooze_id preference, where -1 means no snooze
 * is stored.
 */
package com.jm.android.jumei.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What happens around a ringing alarm: a late alarm does not ring, the snooze notice cancels the
 * snooze, an incoming call silences the alarm and closes its screen, and a screen left alone
 * snoozes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAlertRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A one-shot alarm, enabled and kept, at the wall-clock time of now + offset. */
    private Alarm keptAlarm(long offset) {
        // Every test passes an offset of one hour, so the stored alarm is never due at the moment
        // it is added; repeat mask 0 makes it one-shot.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + offset);
        Alarm alarm = new Alarm();
        alarm.hour = c.get(Calendar.HOUR_OF_DAY);
        alarm.minute = c.get(Calendar.MINUTE);
        alarm.repeat = new RepeatDays(0);
        alarm.vibrate = true;
        AlarmHelper.addAlarm(app, alarm);
        return alarm;
    }

    private static Intent alert(Alarm alarm) {
        // The receiver reads the alarm from raw parcel bytes under this extra, while the service
        // and screen below take the Parcelable extra; marshall returns a byte array, so the parcel
        // can be recycled before the intent is used.
        Parcel out = Parcel.obtain();
        alarm.writeToParcel(out, 0);
        Intent intent = new Intent("com.jumei.alarm.ALARM_ALERT");
        intent.putExtra("intent.extra.alarm_raw", out.marshall());
        out.recycle();
        return intent;
    }

    @Test
    public void alarmMoreThanHalfAnHourLateDoesNotRingButIsSwitchedOff() {
        Alarm alarm = keptAlarm(60 * 60 * 1000L);
        // Only the in-memory copy sent in the intent gets a time 31 minutes in the past, one
        // minute beyond the half-hour limit the test name gives.
        alarm.time = System.currentTimeMillis() - 31 * 60 * 1000L;

        new AlarmReceiver().onReceive(app, alert(alarm));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
        // Instead of ringing, the receiver turns off the stored alarm's vibrate flag, which serves
        // as the alarm's on/off switch.
        assertFalse(AlarmHelper.getAlarm(app.getContentResolver(), alarm.alarmId).vibrate);
    }

    @Test
    public void theSnoozeNoticeCancelsTheSnooze() {
        Alarm alarm = keptAlarm(60 * 60 * 1000L);
        AlarmHelper.setSnooze(app, alarm.alarmId, System.currentTimeMillis() + 5 * 60 * 1000L);

        // This action carries no alarm extra; the receiver clears the stored snooze on the action
        // alone.
        new AlarmReceiver().onReceive(app, new Intent("cancel_snooze"));

        assertEquals(-1, app.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE).getInt("snooze_id", -1));
    }

    @Test
    public void anIncomingCallSilencesTheAlarmAndClosesItsScreen() {
        Alarm alarm = keptAlarm(60 * 60 * 1000L);
        Intent ring = new Intent("com.jumei.alarm.ALARM_ALERT").setPackage(app.getPackageName());
        ring.putExtra("intent.extra.alarm", alarm);
        Robolectric.buildService(AlarmKlaxonService.class, ring).create().startCommand(0, 1);
        Intent show = new Intent(app, AlarmAlertActivity.class).putExtra("intent.extra.alarm", alarm);
        AlarmAlertActivity screen = Robolectric.buildActivity(AlarmAlertActivity.class, show).setup().get();

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The new call state reaches listeners through the main looper, so the looper is idled
        // before the screen is checked.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        // Killed, not snoozed.
        assertEquals(-1, app.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE).getInt("snooze_id", -1));
    }

    @Test
    public void anUnansweredAlertSnoozesAfterNinetySeconds() {
        Alarm alarm = keptAlarm(60 * 60 * 1000L);
        Intent show = new Intent(app, AlarmAlertActivity.class).putExtra("intent.extra.alarm", alarm);
        AlarmAlertActivity screen = Robolectric.buildActivity(AlarmAlertActivity.class, show).setup().get();

        // 89 seconds is one short of the timeout; idling one more second crosses the ninety-second
        // mark at which the screen snoozes itself and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screen.isFinishing());
        // The self-snooze stores this alarm's id, whereas after an incoming call snooze_id stays
        // at -1.
        assertEquals(alarm.alarmId, app.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE).getInt("snooze_id", -1));
    }
}
