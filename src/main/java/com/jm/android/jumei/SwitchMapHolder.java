/*
 * Holds a table that maps FilterType ordinals to the case numbers 1 to 3 used when switching over
 * BRAND, CATEGORY and EFFECT.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.coupon.FilterType;

/**
 * Ordinal lookup table for switches over {@link FilterType}.
 */
class SwitchMapHolder {
	static final int[] $SwitchMap$com$jm$android$jumei$filter$FilterType = new int[FilterType.values().length];

	static {
		// Each entry is set in its own try, so a constant missing at run time throws
		// NoSuchFieldError for that entry only; that entry stays 0 and the others are still
		// filled.
		try {
			$SwitchMap$com$jm$android$jumei$filter$FilterType[FilterType.BRAND.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$jm$android$jumei$filter$FilterType[FilterType.CATEGORY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$jm$android$jumei$filter$FilterType[FilterType.EFFECT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
