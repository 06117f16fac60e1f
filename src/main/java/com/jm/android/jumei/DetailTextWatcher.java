package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the delete button of the detail address field while it holds text and hides it once it is empty.
 */
class DetailTextWatcher implements TextWatcher {

	final WatchAddressActitvity activity;

	DetailTextWatcher(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.editDeleteDetail.setVisibility(View.VISIBLE);
		} else {
			activity.editDeleteDetail.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
