/*
 * Parses decimal integers from strings, giving a fallback instead of throwing for null, empty or
 * malformed input.
 */
package com.jm.android.core.image;

import android.text.TextUtils;

public class IntUtils {
	public static String tag = "";
	public static int parseInt(String str) {
		// The fallback is 0, so "0" and "abc" both yield 0.
		return parseIntOrDefault(str, 0);
	}
	public static int parseIntOrDefault(String str, int defaultValue) {
		if (!TextUtils.isEmpty(str)) {
			try {
				return Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}		
		return defaultValue;
	}
	
}
