/*
 * Drives the whole alarm flow through real activities. The list's add button yields an Intent,
 * which is fed to a new settings activity. Wheel and dialog input is saved there, and the test
 * then reads the alarm back through AlarmHelper and the shadow AlarmManager. A second list
 * activity opens the same alarm by its id and deletes it. The steps must run in this order,
 * because each screen is built from the Intent the previous one started, and the later checks
 * depend on the row the save wrote.
 */
package com.jm.android.jumei.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The alarm list's add button opens the settings screen; what is set there is kept by the
 * provider and scheduled with the AlarmManager, and the list's row opens it again to delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Looked up on each call; under Robolectric the manager is shadowed, so shadowOf can read what
     * was scheduled on it.
     */
    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void alarmAddedFromTheListIsKeptScheduledAndDeletedAgain() {
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        list.findViewById(ViewIds.add_alarm).performClick();
        // The started Intent is taken from the shadow rather than launched, then handed to
        // buildActivity so the settings screen gets whatever extras the list put on it.
        Intent add = shadowOf(list).getNextStartedActivity();
        AlarmSettingsActivity settings = Robolectric.buildActivity(AlarmSettingsActivity.class, add).setup().get();

        ((WheelView) settings.findViewById(ViewIds.hour)).setCurrentItem(6);
        ((WheelView) settings.findViewById(ViewIds.mins)).setCurrentItem(45);
        // Every day is ticked at first; leaving Monday and Wednesday.
        settings.findViewById(ViewIds.alarm_repeat_layout).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        ListView days = (ListView) repeat.findViewById(ViewIds.repeat_listview);
        // Indices run Monday 0 to Sunday 6, so clicking 1, 3, 4, 5 and 6 unticks Tuesday and
        // Thursday to Sunday, leaving Monday and Wednesday.
        for (int day : new int[] {1, 3, 4, 5, 6}) {
            shadowOf(days).performItemClick(day);
        }
        repeat.findViewById(ViewIds.repeat_ensure).performClick();
        assertEquals("一、三", ((TextView) settings.findViewById(ViewIds.repeat2_txt)).getText().toString());
        ((EditText) settings.findViewById(ViewIds.remark2_EditText)).setText("晨跑");
        settings.findViewById(ViewIds.alarm_save).performClick();

        Cursor cursor = AlarmHelper.queryAlarms(context.getContentResolver());
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        Alarm saved = new Alarm(cursor);
        cursor.close();
        assertEquals(6, saved.hour);
        assertEquals(45, saved.minute);
        // Monday is bit 0 and Wednesday bit 2, so the mask is 1 + 4 = 0x05.
        assertEquals(0x05, saved.repeat.getBitmask());
        assertEquals("晨跑", saved.label);
        // Vibration is never touched in this test, so this checks the setting a new alarm starts
        // with.
        assertTrue(saved.vibrate);
        // The expected trigger time is recomputed with the same helper rather than fixed, because
        // it depends on the current date and time.
        long expected = AlarmHelper.computeAlarmCalendar(6, 45, saved.repeat).getTimeInMillis();
        assertEquals(expected, shadowOf(alarmManager()).getNextScheduledAlarm().triggerAtTime);

        // The row opens the alarm again; deleting it empties the list and the schedule.
        AlarmListActivity again = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        ListView rows = (ListView) again.findViewById(ViewIds.alarms_list);
        // Rows exist only once the shadow populates the list; without this, performItemClick(0)
        // has no row to click.
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(0);
        Intent edit = shadowOf(again).getNextStartedActivity();
        // The edit Intent must carry the saved alarm's id; getIntExtra gives -1 when the extra is
        // absent.
        assertEquals(saved.alarmId, edit.getIntExtra("alarm_id", -1));
        AlarmSettingsActivity editor = Robolectric.buildActivity(AlarmSettingsActivity.class, edit).setup().get();
        editor.findViewById(ViewIds.delete_txt).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the delete posted to the main looper before the list, the finishing state
        // and the schedule are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.isFinishing());
        assertEquals(0, AlarmHelper.queryAlarms(context.getContentResolver()).getCount());
        assertEquals(null, AlarmHelper.findNextAlarm(context));
    }
}
