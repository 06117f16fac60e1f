/*
 * Contract for painting a shadow onto a canvas, given a float passed as percentageOfBehindRight.
 */
package com.jm.android.jumei.slidingmenu;

import android.graphics.Canvas;

public interface ShadowDrawer {

	public void drawShadow(Canvas canvas, float percentageOfBehindRight);

}
