package com.jm.android.jumei.alarm;

import android.content.Context;

import com.jm.android.jumei.StringIds;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Repeat days as a bitmask, bit 0 Monday through bit 6 Sunday. 0x7F is every day, 0x1F is Monday
 * to Friday, and 0x60 is Saturday and Sunday.
 */
final class RepeatDays {

    // Map Calendar.DAY_OF_WEEK.field value to bit mask representations
    private static int[] DAY_ORDER = new int[] {
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY, };

    /**
     * DAY_ORDER[i] is the Calendar constant for bit i (Monday 2 through Sunday 1).
     */
    private int bitmask;

    public int[] getDayFlags() {
        int[] flags;
        // flags[i] mirrors bit i, Monday first; the special cases give the same result as the
        // loop.
        if (bitmask == 0) {
            flags = new int[] {
                    0, 0, 0, 0, 0, 0, 0
            };
        }
        else if (bitmask == 0x7F) {
            flags = new int[] {
                    1, 1, 1, 1, 1, 1, 1
            };
        }
        else if (bitmask == 0x1F) {
            flags = new int[] {
                    1, 1, 1, 1, 1, 0, 0
            };
        }
        else if (bitmask == 0x60) {
            flags = new int[] {
                    0, 0, 0, 0, 0, 1, 1
            };
        }
        else {
            // Calculate the number of days in the period.
            int numDays = 0;
            for (int k = bitmask; k > 0; k >>= 1) {
                if ((k & 1) == 1)
                    numDays++;
            }
            String[] dayList;
            DateFormatSymbols symbols = new DateFormatSymbols();
            if (numDays > 1){
                dayList = symbols.getShortWeekdays();
            }
            else {
                dayList = symbols.getWeekdays();
            }
            flags = new int[] {
                    0, 0, 0, 0, 0, 0, 0
            };

            for (int i = 0; i < 7; i++) {
                if ((bitmask & (1 << i)) != 0) {
                    flags[i] = 1;
                    numDays--;
                }
                else {
                    flags[i] = 0;
                }
            }
        }
        return flags;
    }

    /**
     * Given the selected calendar days creates a short string representation. This string may say
     * never, every day, every week day, every weekend day, or a list of the days.
     * @param context
     * @param showNever If true then never should be shown, else ""
     * @return String representation of the days that will repeat
     */
    public String getDisplayText(Context context, boolean showNever) {
        StringBuilder ret = new StringBuilder();
        // Empty mask: the never text, or an empty string when showNever is false.
        if (bitmask == 0) {
            return showNever ? context.getText(StringIds.never).toString() : "";
        }
        else if (bitmask == 0x7F) {
            return context.getText(StringIds.every_day).toString();
        }
        else if (bitmask == 0x1F) {
            return context.getText(StringIds.work_day).toString();
        }
        else if (bitmask == 0x60) {
            return context.getText(StringIds.weekend).toString();
        }
        else {
            // Calculate the number of days in the period.
            int numDays = 0;
            for (int k = bitmask; k > 0; k >>= 1) {
                if ((k & 1) == 1)
                    numDays++;
            }
            String[] dayList;

            DateFormatSymbols symbols = new DateFormatSymbols();
            if (numDays > 1){
                dayList = new String[]{"","日","一","二","三","四","五","六"};
            }
            else {
                dayList = new String[]{"","日","一","二","三","四","五","六"};
            }

            for (int i = 0; i < 7; i++) {
                if ((bitmask & (1 << i)) != 0) {
                    // DAY_ORDER[i] (Sunday 1 to Saturday 7) indexes dayList, whose entry 0 is
                    // blank. Mask 0x05 gives the Monday and Wednesday entries.
                    ret.append(dayList[DAY_ORDER[i]]);
                    numDays--;
                    // The separator goes only between entries, counted down from numDays.
                    if (numDays > 0)
                        ret.append(context.getText(StringIds.day_concat));
                }
            }
            return ret.toString();
        }
    }
    private boolean isDaySet(int day) {
        return ((bitmask & (1 << day)) > 0);
    }

    public void setDay(int day, boolean set) {
        if (set) {
            // Days must be 0..6; Java masks the shift count to five bits, so larger values reach
            // other bits.
            bitmask |= (1 << day);
        } else {
            bitmask &= ~(1 << day);
        }
    }
    public void copyFrom(RepeatDays other) {
        bitmask = other.bitmask;
    }
    public int getBitmask() {
        return bitmask;
    }
    public boolean[] getDaysArray() {
        boolean[] ret = new boolean[7];
        for (int i = 0; i < 7; i++) {
            ret[i] = isDaySet(i);
        }
        return ret;
    }
    public boolean isRepeating() {
        return bitmask != 0;
    }


    // Returns the number of days from today until the next set day, or -1 if none is set
    public int getNextAlarmDay(Calendar calendar) {
        if (bitmask == 0) {
            return -1;
        }
        //calendar.get(1=sunday,... 7=saturday);
        //bitmask(bit 0=Monday,... bit 6=Sunday)
        int calendarToday = (calendar.get(Calendar.DAY_OF_WEEK) + 5)%7;
        int i;
        for (i = 0; i < 7; i++) {
            // Returns 0 when today's bit is set, whatever the time. If all set bits are within
            // 0..6 the loop always breaks, giving 0..6.
            if (isDaySet((calendarToday + i) % 7)) {
                break;
            }
        }
        return i;
    }

    /**
     * Taken as is, with no masking to seven bits.
     */
    RepeatDays(int bitmask) {
        this.bitmask = bitmask;
    }
}
