/*
 * Single-method contract that supplies a float offset on request.
 */
package com.jm.android.jumei.slidingmenu;

public interface OffsetProvider {
	public float getOffset();
}
