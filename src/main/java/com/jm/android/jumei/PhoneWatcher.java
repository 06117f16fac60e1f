/*
 * Drives deletePhoneButton from the RegisterBindActivity phone field: after every change the
 * length alone decides, so pasting or clearing updates it at once.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows its clear button while the phone field holds text.
 */
class PhoneWatcher implements TextWatcher {
    final RegisterBindActivity activity;

    PhoneWatcher(RegisterBindActivity activity) {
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
            // Hidden with INVISIBLE, which keeps its space in the layout.
            activity.deletePhoneButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
