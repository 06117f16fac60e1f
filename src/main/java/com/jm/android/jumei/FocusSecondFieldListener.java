/*
 * Sends focus to the captcha input on an editor action, making it focusable first. Returning false
 * keeps the default action handling.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class FocusSecondFieldListener implements android.widget.TextView.OnEditorActionListener
{
	final RegisterBindActivity activity;

	FocusSecondFieldListener(RegisterBindActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		activity.captchaInput.setFocusable(true);
		activity.captchaInput.requestFocus();
		return false;
	}
}
