package com.jm.android.jumei.alarm;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

		/** The default max value */
		public static final int DEFAULT_MAX_VALUE = 9;

		/** The default min value */
		private static final int DEFAULT_MIN_VALUE = 0;

		// Values
		private int endValue;
		private int startValue;

		// format
		private String format;

		/**
		 * Default constructor
		 */
		public NumericWheelAdapter() {
			this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
		}

		/**
		 * Constructor
		 * 
		 * @param minValue
		 *            the wheel min value
		 * @param maxValue
		 *            the wheel max value
		 */
		public NumericWheelAdapter(int minValue, int maxValue) {
			this(minValue, maxValue, null);
		}

		/**
		 * Constructor
		 * 
		 * @param minValue
		 *            the wheel min value
		 * @param maxValue
		 *            the wheel max value
		 * @param format
		 *            the format string
		 */
		public NumericWheelAdapter(int minValue, int maxValue, String format) {
			// Bounds are inclusive and not checked against each other.
			this.startValue = minValue;
			this.endValue = maxValue;
			this.format = format;
		}

		@Override
		public String getItem(int index) {
			// Index 4 with start 1 gives 5, shown as "05" with format "%02d". An index outside
			// 0..count-1 returns null.
			if (index >= 0 && index < getItemsCount()) {
				int value = startValue + index;
				return format != null ? String.format(format, value) : Integer
						.toString(value);
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			// Inclusive count, for example 0..9 gives 10 items.
			return endValue - startValue + 1;
		}

		@Override
		public int getMaxTextLength() {
			// Width of the larger absolute bound, plus one for a minus sign when start is
			// negative; -12..5 gives 3.
			int maxValueLength = Integer.toString(
					Math.max(Math.abs(endValue), Math.abs(startValue))).length();
			if (startValue < 0) {
				maxValueLength++;
			}
			return maxValueLength;
		}

}
