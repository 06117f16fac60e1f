/*
 * Each edit re-checks the field's length in onTextChanged, so typing, pasting or clearing all
 * update the toggle at once; the before and after callbacks stay empty.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the show/hide toggle of the login password while the login password field holds text.
 */
class LoginPasswordTextWatcher implements TextWatcher {
    final LoginAndRegisterActivity activity;

    LoginPasswordTextWatcher(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.loginPasswordVisibleToggle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the toggle's place in the layout, so the field does not shift when
            // it empties.
            activity.loginPasswordVisibleToggle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
