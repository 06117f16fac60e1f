package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the delete button of the identity number field while it holds text and hides it once it is empty.
 */
class IdentityTextWatcher implements TextWatcher {

	final WatchAddressActitvity activity;

	IdentityTextWatcher(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.idEditDelete.setVisibility(View.VISIBLE);
		} else {
			activity.idEditDelete.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
