/*
 * Moves focus to the phone number field when an editor action fires, making it focusable first.
 * Returning false leaves the action unconsumed for default handling.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class FocusFirstFieldListener implements android.widget.TextView.OnEditorActionListener
{
	final RegisterBindActivity activity;

	FocusFirstFieldListener(RegisterBindActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		activity.phoneInput.setFocusable(true);
		activity.phoneInput.requestFocus();
		return false;
	}
}
