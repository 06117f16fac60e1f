/*
 * Toggles deletePhoneButton of SubSetActivity from the length of the watched text after each
 * change; the other two callbacks do nothing.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the SMS code field while the field holds text.
 */
class CodeTextWatcher implements TextWatcher {
    final SubSetActivity activity;

    CodeTextWatcher(SubSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.deletePhoneButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so nothing around it moves when the last
            // character is deleted.
            activity.deletePhoneButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
