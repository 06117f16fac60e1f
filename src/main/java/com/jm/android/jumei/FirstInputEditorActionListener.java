package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class FirstInputEditorActionListener implements TextView.OnEditorActionListener {
	final PayBindMobileActivity activity;

	FirstInputEditorActionListener(PayBindMobileActivity activity) {
		this.activity = activity;
	}

	/**
	 * Moves focus to passInput. Returning false leaves the action unconsumed, so default
	 * handling still runs.
	 */
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {

		this.activity.passInput.setFocusable(true);
		this.activity.passInput.requestFocus();
		return false;
	}
}
