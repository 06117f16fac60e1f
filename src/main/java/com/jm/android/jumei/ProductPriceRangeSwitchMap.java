/*
 * A lookup table from each PriceRange constant's ordinal to a fixed case number from 1 to 9, read
 * by the switch in PriceFilterItemClickListener. Because the switch matches these fixed numbers
 * rather than ordinals, reordering the enum's constants still leaves each constant on its own
 * case.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.pojo.PriceRange;

class ProductPriceRangeSwitchMap {
    static final int[] $SwitchMap$com$jm$android$jumei$pojo$PriceRange;

    static {
        // The array is sized to the enum's run-time constant count. Any slot not assigned below
        // stays 0, and 0 sends the switch to its default branch.
        $SwitchMap$com$jm$android$jumei$pojo$PriceRange = new int[PriceRange.values().length];
        try {
            // Each assignment has its own try block. A constant missing from PriceRange at run
            // time raises NoSuchFieldError, which here leaves only that slot at 0 instead of
            // failing the class's static initialisation.
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_1_49.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_50_99.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_100_199.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_200_299.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_300_399.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_400_599.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_600_799.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_800_.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.P_ALL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
