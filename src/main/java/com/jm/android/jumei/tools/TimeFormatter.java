package com.jm.android.jumei.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock readings and the texts of times: count-downs, time left, start and expiry times.
 * Times given as text are Unix seconds.
 */
public class TimeFormatter {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** 1 (Sunday) to 7 (Saturday). */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** Two digits: 5 gives "05". */
    public static String formatTimeUnit(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    private static long parseSeconds(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A start time in seconds as "MM月dd日 HH:mm"; text that is no number is returned as it is. */
    public static String formatTime(String seconds) {
        long s = parseSeconds(seconds);
        if (s < 0) {
            return seconds == null ? "" : seconds;
        }
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(s * 1000));
    }

    /**
     * "剩余X天" while a day or more is left, then "剩余X小时", "剩余X分钟", and "已结束" once end is
     * reached. "" when a time cannot be read.
     */
    public static String formatTimeLeft(String now, String end) {
        long n = parseSeconds(now);
        long e = parseSeconds(end);
        if (n < 0 || e < 0) {
            return "";
        }
        long left = e - n;
        if (left <= 0) {
            return "已结束";
        }
        if (left >= 86400) {
            return "剩余" + (left / 86400) + "天";
        }
        if (left >= 3600) {
            return "剩余" + (left / 3600) + "小时";
        }
        return "剩余" + Math.max(1, left / 60) + "分钟";
    }

    /** Whole minutes from early to start (seconds), or "" when there are none. */
    public static String formatMinutesBetween(String start, String early) {
        long s = parseSeconds(start);
        long e = parseSeconds(early);
        if (s < 0 || e < 0 || s <= e) {
            return "";
        }
        long minutes = (s - e) / 60;
        return minutes > 0 ? String.valueOf(minutes) : "";
    }

    /** An expiry time in seconds as "yyyy-MM-dd HH:mm"; other text is returned as it is. */
    public static String formatExpireTime(String seconds) {
        long s = parseSeconds(seconds);
        if (s < 0) {
            return seconds == null ? "" : seconds;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(s * 1000));
    }

    /** "X天HH时MM分SS秒" of a span in ms, the day part only when there are days. */
    public static String formatCountdown(long millis) {
        return countdown(null, "剩余", millis, 0).toString();
    }

    public static SpannableStringBuilder formatCountdown(Context context, long millis, int colorRes) {
        return countdown(context, "剩余", millis, colorRes);
    }

    public static SpannableStringBuilder formatHighlightedCountdown(Context context, long millis, int colorRes) {
        return countdown(context, "距结束仅剩", millis, colorRes);
    }

    public static SpannableStringBuilder formatPendingCountdown(Context context, long millis, int colorRes) {
        return countdown(context, "距开抢", millis, colorRes);
    }

    public static SpannableStringBuilder formatRemainingTime(Context context, long millis, int colorRes) {
        return countdown(context, "", millis, colorRes);
    }

    /** The numbers are drawn in the colour resource colorRes when context is given. */
    private static SpannableStringBuilder countdown(Context context, String prefix, long millis, int colorRes) {
        if (millis < 0) {
            millis = 0;
        }
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        int color = 0;
        if (context != null) {
            try {
                color = context.getResources().getColor(colorRes);
            } catch (Exception e) {
                context = null;
            }
        }
        SpannableStringBuilder text = new SpannableStringBuilder(prefix);
        if (days > 0) {
            appendNumber(text, String.valueOf(days), context != null, color);
            text.append("天");
        }
        appendNumber(text, formatTimeUnit((int) hours), context != null, color);
        text.append("时");
        appendNumber(text, formatTimeUnit((int) minutes), context != null, color);
        text.append("分");
        appendNumber(text, formatTimeUnit((int) secs), context != null, color);
        text.append("秒");
        return text;
    }

    private static void appendNumber(SpannableStringBuilder text, String number, boolean coloured, int color) {
        int start = text.length();
        text.append(number);
        if (coloured) {
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
