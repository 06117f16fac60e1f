/*
 * Keeps the search bar in step with the typed text. It toggles the clear, search and cancel
 * buttons, stores the text in lastQuery, and loads suggestions when the text is non-empty or the
 * history when it is empty.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final ResultAllSearchActivity activity;

	SearchTextWatcher(ResultAllSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The search button shows only while the field has focus and holds text; otherwise the
		// cancel button shows instead.
		if ((activity.searchInput.hasFocus())
				&& (activity.searchInput.getText().toString().length() > 0)) {
			activity.editDelete.setVisibility(View.VISIBLE);
			activity.searchButton.setVisibility(View.VISIBLE);
			activity.cancelButton.setVisibility(View.GONE);
		} else {
			activity.editDelete.setVisibility(View.INVISIBLE);
			activity.searchButton.setVisibility(View.GONE);
			activity.cancelButton.setVisibility(View.VISIBLE);
		}
		activity.lastQuery = editable.toString();
		if (activity.lastQuery.length() > 0) {
			activity.loadSuggestions();
		} else {
			activity.loadHistory();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence text, int i, int j, int k) {
	}
}
