package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class SecondInputEditorActionListener implements TextView.OnEditorActionListener {
	final PayBindMobileActivity activity;

	SecondInputEditorActionListener(
			PayBindMobileActivity activity) {
		this.activity = activity;
	}

	/**
	 * Moves focus to imgCodeInput. Returning false leaves the action unconsumed, so default handling
	 * still runs.
	 */
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {

		this.activity.imgCodeInput.setFocusable(true);
		this.activity.imgCodeInput.requestFocus();
		return false;
	}
}
