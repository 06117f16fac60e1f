/*
 * Checks RepeatDays on its own: the display text for no days, working days, weekend and single
 * days, and how many days from a given date the next set day falls.
 */
package com.jm.android.jumei.alarm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepeatDaysTest {

    @Test
    public void displayTextNamesTheRepeatDays() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("永不", new RepeatDays(0).getDisplayText(context, true));
        // With the second argument false, an empty set gives an empty string instead of the never
        // text.
        assertEquals("", new RepeatDays(0).getDisplayText(context, false));
        // Bits 0 to 4 (0x1F) are Monday to Friday, and bits 5 and 6 (0x60) are Saturday and
        // Sunday.
        assertEquals("工作日", new RepeatDays(0x1F).getDisplayText(context, true));
        assertEquals("周末", new RepeatDays(0x60).getDisplayText(context, true));
        // Monday and Wednesday
        assertEquals("一、三", new RepeatDays(0x05).getDisplayText(context, true));
    }

    @Test
    public void nextAlarmDayCountsFromToday() {
        Calendar wednesday = Calendar.getInstance();
        wednesday.set(2026, Calendar.DECEMBER, 16);
        RepeatDays monday = new RepeatDays(0);
        monday.setDay(0, true);
        // From Wednesday, the next Monday is 5 days away.
        assertEquals(5, monday.getNextAlarmDay(wednesday));
        monday.setDay(2, true);
        // With Wednesday also set, today counts, so the answer is 0; an empty set gives -1.
        assertEquals(0, monday.getNextAlarmDay(wednesday));
        assertEquals(-1, new RepeatDays(0).getNextAlarmDay(wednesday));
    }
}
