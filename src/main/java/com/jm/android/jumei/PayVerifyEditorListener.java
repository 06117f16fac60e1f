package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class PayVerifyEditorListener implements TextView.OnEditorActionListener {
    final PayVerifyActivity activity;

    PayVerifyEditorListener(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        this.activity.nextInputView.setFocusable(true);
        this.activity.nextInputView.requestFocus();
        return false;
    }
}
