/*
 * Keyboard action listener that moves focus to the activity's passEdit field when its field's
 * editor action fires.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class BindMobileFocusPhoneListener implements TextView.OnEditorActionListener {
    final GlobalPayBindMobileActivity activity;

    BindMobileFocusPhoneListener(GlobalPayBindMobileActivity globalPayBindMobileActivity) {
        this.activity = globalPayBindMobileActivity;
    }

    public boolean onEditorAction(TextView id, int keyCode, KeyEvent event) {
        this.activity.passEdit.setFocusable(true);
        this.activity.passEdit.requestFocus();
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
