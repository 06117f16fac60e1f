/*
 * Moves focus to the image code field when any keyboard action is pressed in the mobile field.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class MobileEditorActionListener implements TextView.OnEditorActionListener {
    PayReBindMobile1Activity activity;
    MobileEditorActionListener(PayReBindMobile1Activity activity) {
        this.activity = activity;
    }

    /**
     * 点击键盘动作键后，将焦点移到验证码输入框
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.imgCodeEdit.setFocusable(true);
        activity.imgCodeEdit.requestFocus();
        // Returning false leaves the event unconsumed, so the default action handling still runs.
        return false;
    }
}
