/*
 * Fills a lookup once at class load so switch statements over FilterType can use it. BRAND,
 * CATEGORY and EFFECT get 1, 2 and 3, and any other constant keeps 0.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.coupon.FilterType;

class FilterTypeMapping {
    // Maps each filter type's ordinal to its switch case number.
    static final int[] FILTER_TYPE_CASES = new int[FilterType.values().length];

    static {
        try {
            FILTER_TYPE_CASES[FilterType.BRAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_CASES[FilterType.CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_CASES[FilterType.EFFECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
