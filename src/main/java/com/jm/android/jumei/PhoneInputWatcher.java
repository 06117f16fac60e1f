package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the finish button only while the input is not blank.
 */
class PhoneInputWatcher implements TextWatcher {

    /**
     * Instance of {@link BindPhoneSecondActivity}.
     */
    final BindPhoneSecondActivity activity;

    /**
     * Create a new <code>PhoneInputWatcher</code> instance
     * for specified {@link BindPhoneSecondActivity} instance.
     *
     * @param activity specified {@link BindPhoneSecondActivity} instance
     */
    PhoneInputWatcher(BindPhoneSecondActivity activity) {
        // Toggles this activity's finish button on every text change.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so input of only spaces counts as empty and keeps the button
        // unclickable.
        if (s.toString().trim().length() > 0) {
            activity.finishButton.setBackgroundResource(DrawableRes.phone_can_pay_selector);
            activity.finishButton.setClickable(true);
        } else {
            activity.finishButton.setBackgroundResource(DrawableRes.phone_not_pay);
            activity.finishButton.setClickable(false);
        }
    }
}
