/*
 * Attached to a RegisterBindActivity field, it decides on each edit from the current length alone:
 * any text shows clearPwdButton, and an empty field hides it.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows its clear button while the login password field holds text.
 */
class LoginPasswordWatcher implements TextWatcher {
    final RegisterBindActivity activity;

    LoginPasswordWatcher(RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.clearPwdButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout while
            // hidden.
            activity.clearPwdButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
