/*
 * Lenient string-to-number conversions that never throw: null, empty or unparsable input gives
 * zero of the matching type. The boxed Float and Long results are never null.
 */
package com.jm.android.jumei.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberParser {
    public static double parseDouble(String value) {
        double result = 0.0D;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Double.parseDouble trims surrounding whitespace, so " 1.5 " gives 1.5.
                result = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                result = 0.0D;
            }
        }
        return result;
    }

    public static int parseInt(String value) {
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Integer.parseInt accepts only whole numbers within int range, so "12.7" or
                // "3000000000" gives 0.
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    public static Float parseFloat(String value) {
        Float result;
        if (TextUtils.isEmpty(value)) {
            result = 0.0f;
        } else {
            result = 0.0f;
            try {
                result = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                result = 0.0f;
            }
        }
        return result;
    }

    public static Float parseScaledFloat(String value, int scale) {
        Float result;
        if (TextUtils.isEmpty(value)) {
            result = 0.0f;
        } else {
            result = 0.0f;
            try {
                // A parse failure becomes 0.0f and still passes through the rounding step below.
                result = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                result = 0.0f;
            }
            try {
                // new BigDecimal throws for NaN or infinity, and Float.parseFloat accepts "NaN",
                // so the catch below turns those into 0.0f. Rounding works on the float's exact
                // binary value. For example, "1.5" with scale 0 rounds half up to 2.0, while
                // values that are not exactly representable round from their stored approximation.
                BigDecimal decimal = new BigDecimal(result.floatValue());
                result = Float.valueOf(decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue());
            } catch (Exception e) {
                result = 0.0f;
            }
        }
        return result;
    }

    public static Long parseLong(String value) {
        Long result;
        if (TextUtils.isEmpty(value)) {
            result = 0L;
        } else {
            result = 0L;
            try {
                // Long.parseLong rejects decimals, so "5.0" gives 0.
                result = Long.parseLong(value);
            } catch (NumberFormatException e) {
                result = 0L;
            }
        }
        return result;
    }
}
