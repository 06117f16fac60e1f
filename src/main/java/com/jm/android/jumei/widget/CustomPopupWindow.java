/*
 * PopupWindow subclass that only forwards the four-argument constructor; PopupHelper creates and
 * returns this type.
 */
package com.jm.android.jumei.widget;

import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
	public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}
}
