package com.jm.android.jumei.alarm;

/**
 * WheelView calls this with the old and new current-item values when the selection changes.
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
