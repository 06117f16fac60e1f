/*
 * On any editor action, makes the code field focusable and gives it focus. Returning false leaves
 * the action unconsumed, so default handling still runs.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class FocusNextOnEditorAction implements
		TextView.OnEditorActionListener {
	final ResetPasswordActivity activity;

	FocusNextOnEditorAction(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		activity.codeInput.setFocusable(true);
		activity.codeInput.requestFocus();
		return false;
	}
}
