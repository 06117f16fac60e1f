/*
 * Abstract PopupHelper subclass that adds nothing; concrete helpers still implement
 * createContentView.
 */
package com.jm.android.jumei.widget;

import android.content.Context;

public abstract class BasePopupHelper extends PopupHelper {	
	public BasePopupHelper(Context context) {
		super(context);
	}
	
}
