/*
 * Works like the login field's watcher, but for regPasswordVisibleToggle: each edit looks only at
 * the current length of the text.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the show/hide toggle of the register password while the register password field holds text.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginAndRegisterActivity activity;

    PasswordTextWatcher(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character, even a single space, counts as text here.
        if (s.length() > 0) {
            activity.regPasswordVisibleToggle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the toggle's layout space while the field is empty.
            activity.regPasswordVisibleToggle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
