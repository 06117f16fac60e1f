package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher3 implements TextWatcher {

    final AllSearchActivity a;

    SearchTextWatcher3(AllSearchActivity a){
        this.a=a;
    }
	@Override
	public void afterTextChanged(Editable s) {
		// get search suggestion according to text
        if (a.searchInput.hasFocus() && a.searchInput.getText().toString().length() > 0) {
            // The clear button shows only while the input has focus and is not empty.
            a.deleteButton.setVisibility(View.VISIBLE);
        } else {
            a.deleteButton.setVisibility(View.INVISIBLE);
        }


        // lastQuery is the keyword sent by SearchSuggestionRunnable. Empty text hides
        // suggestions instead of requesting them.
        a.lastQuery = s.toString();
				if(a.lastQuery.length() > 0) {
					a.fetchSuggestions();
				} else {
					a.loadHistory();
				}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
