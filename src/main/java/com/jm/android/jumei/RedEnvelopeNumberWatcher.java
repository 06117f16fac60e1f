package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the red envelope input while it holds text, and hides it when it is empty.
 */
class RedEnvelopeNumberWatcher implements TextWatcher {
    final CashCouponActivity activity;

    RedEnvelopeNumberWatcher(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.redEnvelopeNumberDelete.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
