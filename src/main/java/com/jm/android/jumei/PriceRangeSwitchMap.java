/*
 * Builds two lookup tables, indexed by enum ordinal, that give each listed PriceRange and
 * FilterType constant a fixed case number counting from 1. A switch on that number therefore keeps
 * working if the constants are reordered.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.coupon.FilterType;
import com.jm.android.jumei.pojo.PriceRange;

// Maps enum constants to the case indices used by switch statements.
class PriceRangeSwitchMap {
    /**
     * Unassigned entries stay 0, so a constant not listed below matches no case; for example,
     * P_50_99 maps to 2 and P_ALL to 9.
     */
    static final int[] priceRangeCases = new int[PriceRange.values().length];
    static final int[] filterTypeCases;

    static {
        // Each assignment sits in its own try, so a constant missing at runtime (NoSuchFieldError)
        // leaves only that entry at 0 instead of failing class initialization.
        try {
            priceRangeCases[PriceRange.P_1_49.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_50_99.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_100_199.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_200_299.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_300_399.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_400_599.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_600_799.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_800_.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            priceRangeCases[PriceRange.P_ALL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // filterTypeCases is sized and filled after priceRangeCases in the same static block:
        // BRAND is 1, CATEGORY 2 and EFFECT 3.
        filterTypeCases = new int[FilterType.values().length];
        try {
            filterTypeCases[FilterType.BRAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            filterTypeCases[FilterType.CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            filterTypeCases[FilterType.EFFECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
