/*
 * Drives a daily alarm through its ringing path: ringAnAlarm stores an alarm an hour ahead, takes
 * the PendingIntent the shadow AlarmManager holds for it and fires it, then idles the main looper
 * so AlarmReceiver runs. The tests then read the service and activity intents the receiver started
 * and build AlarmKlaxonService and AlarmAlertActivity from them. With those they check vibration,
 * snooze scheduling, the keyguard, the clock's digit images, and the chosen voice's name and
 * background.
 */
package com.jm.android.jumei.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.TestShop;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.address.AddressStore;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A scheduled alarm goes off: AlarmReceiver starts the klaxon and the alert screen, the klaxon
 * rings, and the screen's snooze sets the alarm again five minutes on; the screen's digit images
 * differ from one time to another; the screen wears the chosen voice's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAlertJobTest {

    /**
     * The application context that every helper and test here uses for preferences, system
     * services and started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sets a daily alarm an hour on and lets its time come: AlarmReceiver gets the alarm. */
    private Alarm ringAnAlarm() throws Exception {
        // Adding one hour keeps the alarm in the future; near midnight Calendar rolls the day
        // over, so 23:30 becomes hour 0, minute 30.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.HOUR_OF_DAY, 1);
        Alarm alarm = new Alarm();
        alarm.hour = soon.get(Calendar.HOUR_OF_DAY);
        alarm.minute = soon.get(Calendar.MINUTE);
        // The mask 0x7F sets all seven day bits, which is what makes this alarm daily.
        alarm.repeat = new RepeatDays(0x7F);
        alarm.vibrate = true;
        AlarmHelper.addAlarm(app, alarm);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(am).getNextScheduledAlarm();
        // Sending the PendingIntent stands in for the hour passing, so the test does not wait for
        // the trigger time.
        scheduled.operation.send();
        // Sending only posts the broadcast; idling the main looper is what runs AlarmReceiver,
        // which starts the klaxon service and the alert screen.
        shadowOf(Looper.getMainLooper()).idle();
        return alarm;
    }

    @Test
    public void alarmRingsAndSnoozeSetsItAgainFiveMinutesOn() throws Exception {
        Alarm alarm = ringAnAlarm();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals("com.jumei.alarm.ALARM_ALERT", ring.getAction());
        // Robolectric does not run started services by itself, so the klaxon is built from the
        // receiver's intent and started by hand with flags 0 and start id 1.
        AlarmKlaxonService klaxon = Robolectric.buildService(AlarmKlaxonService.class, ring).create().startCommand(0, 1).get();
        assertEquals(alarm.alarmId, klaxon.currentAlarm.alarmId);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        Intent show = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), show.getComponent().getClassName());
        AlarmAlertActivity screen = Robolectric.buildActivity(AlarmAlertActivity.class, show).setup().get();
        // Taken just before the click, so the stored snooze time must lie between before + 300000
        // ms and the time after the click + 300000 ms; a click at t = 1000000 gives a window
        // starting at 1300000.
        long before = System.currentTimeMillis();
        screen.findViewById(ViewIds.alarm_snooz_btn).performClick();

        assertTrue(screen.isFinishing());
        // Snoozing stops the klaxon service, and its stop intent carries the same alert action.
        assertEquals("com.jumei.alarm.ALARM_ALERT", shadowOf(app).getNextStoppedService().getAction());
        long snooze = app.getSharedPreferences("jumei_alarm", Context.MODE_PRIVATE).getLong("snooze_time", -1);
        assertTrue(snooze >= before + 5 * 60 * 1000L && snooze <= System.currentTimeMillis() + 5 * 60 * 1000L);
        // The snooze takes the daily alarm's place in AlarmManager, so the next scheduled trigger
        // equals the stored snooze time.
        assertEquals(snooze, shadowOf(am).getNextScheduledAlarm().triggerAtTime);
    }

    /** The ringing screen lifts the lock screen; getting up gives it back. */
    @Test
    public void gettingUpGivesTheLockScreenBack() throws Exception {
        ringAnAlarm();
        ActivityController<AlarmAlertActivity> c = Robolectric.buildActivity(AlarmAlertActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The state is read through a new lock object, so this depends on the shadow
        // KeyguardManager reporting the disable that the screen's setup did.
        assertFalse(shadowOf(km.newKeyguardLock("test")).isEnabled());

        c.get().findViewById(ViewIds.alarm_getup_btn).performClick();
        // The screen is taken through pause, stop and destroy so every lifecycle step that may
        // give the lock back gets its turn.
        c.pause().stop().destroy();

        assertTrue(shadowOf(km.newKeyguardLock("test")).isEnabled());
    }

    /** The ringing screen's four digit images, as the bytes of their pictures. */
    private List<byte[]> digits(AlarmAlertActivity screen) throws Exception {
        List<byte[]> row = new ArrayList<byte[]>();
        for (int id : new int[] {ViewIds.hour_0, ViewIds.hour_1, ViewIds.minute_0, ViewIds.minute_1}) {
            // The background's source resource id is read and its raw file compared, since each
            // view holds its own drawable object and only the picture bytes show which digit it
            // is.
            int res = shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
            try (InputStream in = app.getResources().openRawResource(res)) {
                row.add(in.readAllBytes());
            }
        }
        return row;
    }

    @Test
    public void twoRingingTimesShowTwoDifferentRowsOfDigits() throws Exception {
        ringAnAlarm();
        AlarmAlertActivity screen = Robolectric.buildActivity(AlarmAlertActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        EnhanceDigitalClock clock = (EnhanceDigitalClock) ((ViewGroup) screen.findViewById(ViewIds.alarm_alert_layout)).getChildAt(0);
        // live is held false while the calendar is set by hand and updateTime() is called, and set
        // back to true at the end.
        clock.live = false;
        clock.calendar.set(Calendar.HOUR_OF_DAY, 12);
        clock.calendar.set(Calendar.MINUTE, 34);
        clock.updateTime();
        List<byte[]> first = digits(screen);
        clock.calendar.set(Calendar.HOUR_OF_DAY, 20);
        clock.calendar.set(Calendar.MINUTE, 56);
        clock.updateTime();
        List<byte[]> second = digits(screen);
        clock.live = true;
        // All four positions change between 12:34 and 20:56 (1 to 2, 2 to 0, 3 to 5, 4 to 6), so
        // each pair of images must differ.
        for (int i = 0; i < 4; i++) {
            assertFalse(Arrays.equals(first.get(i), second.get(i)));
        }
    }

    /** The ringing screen wears the chosen voice's lock-screen picture, dark under its white name. */
    @Test
    public void theRingingScreenWearsTheChosenVoicesPicture() throws Exception {
        TestShop.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The voice is chosen through the ranking screen: the test waits until its adapter holds
        // three entries, then taps the select icon of the entry at index 1.
        GodRankingActivity ranking = Robolectric.buildActivity(GodRankingActivity.class).setup().get();
        TestShop.waitFor(() -> ranking.adapter != null && ranking.adapter.getCount() == 3);
        ranking.adapter.getView(1, null, (ListView) ranking.findViewById(ViewIds.god_Listview))
                .findViewById(ViewIds.icon_select_god).performClick();
        // The choice is stored off the main path, so the test waits until AddressStore reports a
        // current voice before ringing.
        TestShop.waitFor(() -> AddressStore.getCurrent(app) != null);
        TestShop.startedActivities();
        ringAnAlarm();
        AlarmAlertActivity screen = Robolectric.buildActivity(AlarmAlertActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("光辉", ((TextView) screen.findViewById(ViewIds.god_name)).getText().toString());
        assertNotNull(((BitmapDrawable) screen.findViewById(ViewIds.alarm_alert_layout).getBackground()).getBitmap());
        int rgb = ImageIO.read(new File(AddressStore.getCurrent(app).lockScreenPic)).getRGB(0, 0);
        // The top-left pixel's three channels are averaged and must fall below 0x60 (96 of 255); a
        // pixel 0x303030 averages 48 and passes, while 0x808080 averages 128 and fails.
        assertTrue(((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3 < 0x60);
    }
}
