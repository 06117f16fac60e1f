/*
 * On any editor action in the field it is attached to, hides the soft keyboard from the phone
 * field's window and returns false, so the action is not marked as consumed.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ContactEditorActionListener implements TextView.OnEditorActionListener {

	final WatchAddressActitvity activity;

	ContactEditorActionListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.phoneValue.getWindowToken(), 0);	
        return false;
	}
}
