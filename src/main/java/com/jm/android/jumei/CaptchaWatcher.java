/*
 * Toggles deleteCaptchaButton of RegisterBindActivity from the length of the watched text after
 * each change; only onTextChanged does any work.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows its clear button while the SMS code field holds text.
 */
class CaptchaWatcher implements TextWatcher {
    final RegisterBindActivity activity;

    CaptchaWatcher(RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.deleteCaptchaButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the layout does not shift as text is typed or
            // cleared.
            activity.deleteCaptchaButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
