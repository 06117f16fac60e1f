/*
 * Callback contract with one method, onReset, which takes no arguments.
 */
package com.jm.android.jumei.slidingmenu;

public interface OnResetListener {
	public abstract void onReset();
}
