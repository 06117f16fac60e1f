/*
 * On each edit of the RegisterBindActivity password field, non-empty text shows
 * deletePhonePwdButton and an empty field hides it; no other state is touched.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows its clear button while the password field holds text.
 */
class PhonePasswordWatcher implements TextWatcher {
    final RegisterBindActivity activity;

    PhonePasswordWatcher(RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.deletePhonePwdButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout while it is hidden.
            activity.deletePhonePwdButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
