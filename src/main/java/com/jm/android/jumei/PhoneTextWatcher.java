package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the delete button of the phone field while it holds text and hides it once it is empty.
 */
class PhoneTextWatcher implements TextWatcher {

	final WatchAddressActitvity activity;

	PhoneTextWatcher(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.editDeletePhone.setVisibility(View.VISIBLE);
		} else {
			activity.editDeletePhone.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
