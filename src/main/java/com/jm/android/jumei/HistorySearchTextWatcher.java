package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Toggles the delete button from each text change.
 */
class HistorySearchTextWatcher implements TextWatcher {
    final HistoryActivity activity;

    HistorySearchTextWatcher(HistoryActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters just inserted. A pure deletion hides the button
        // (INVISIBLE, 4) even if text remains.
        if (count > 0) {
            this.activity.deleteButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.deleteButton.setVisibility(View.INVISIBLE);
        }
    }
}
