/*
 * Keyboard action listener that moves focus to the activity's imgCodeEdit field when its field's
 * editor action fires.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class BindMobileFocusCodeListener implements TextView.OnEditorActionListener {
    final GlobalPayBindMobileActivity activity;

    BindMobileFocusCodeListener(GlobalPayBindMobileActivity globalPayBindMobileActivity) {
        this.activity = globalPayBindMobileActivity;
    }

    public boolean onEditorAction(TextView id, int keyCode, KeyEvent event) {
        this.activity.imgCodeEdit.setFocusable(true);
        this.activity.imgCodeEdit.requestFocus();
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
