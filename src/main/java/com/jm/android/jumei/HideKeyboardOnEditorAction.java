/*
 * On any editor action, hides the soft keyboard using the code field's window token. Returning
 * false lets default action handling still run.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideKeyboardOnEditorAction implements
		TextView.OnEditorActionListener {
	final ResetPasswordActivity activity;

	HideKeyboardOnEditorAction(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(
						activity.codeInput.getWindowToken(), 0);
		return false;
	}
}
