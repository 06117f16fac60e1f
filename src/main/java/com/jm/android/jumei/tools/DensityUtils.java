package com.jm.android.jumei.tools;

import android.content.Context;

/**
 * dp to pixels, and the texts shown for phone numbers, id card numbers and shared texts.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** null gives "". */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /** null gives "", other text loses its surrounding white space. */
    public static String normalizeText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Keeps the first 3 and the last 4 characters and stars the rest: "13812345678" gives
     * "138****5678". Text of fewer than 8 characters is returned as it is, null as "".
     */
    private static String mask(String text) {
        if (text == null) {
            return "";
        }
        String t = text.trim();
        if (t.length() < 8) {
            return t;
        }
        StringBuilder sb = new StringBuilder(t.substring(0, 3));
        for (int i = 3; i < t.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(t.substring(t.length() - 4)).toString();
    }

    public static String maskPhone(String phone) {
        return mask(phone);
    }

    public static String maskIdNumber(String idNumber) {
        return mask(idNumber);
    }

}
