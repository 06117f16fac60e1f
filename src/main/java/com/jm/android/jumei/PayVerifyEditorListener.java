package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * On any editor action from its text field, moves focus to the image code field; returning false
 * leaves the default action handling in place.
 */
class PayVerifyEditorListener implements TextView.OnEditorActionListener {
    final PayVerifyActivity activity;

    PayVerifyEditorListener(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        this.activity.imgCodeEdit.setFocusable(true);
        this.activity.imgCodeEdit.requestFocus();
        return false;
    }
}
