/*
 * Editor-action listener that moves input focus to the activity's image-code field whenever the
 * bound text field fires an IME action.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorFocusListener implements TextView.OnEditorActionListener {
    final GlobalPayVerifyActivity activity;
    EditorFocusListener(GlobalPayVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.activity.imgCodeValueEdit.setFocusable(true);
        this.activity.imgCodeValueEdit.requestFocus();
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
