/*
 * Editor-action listener that moves focus to loginPasswordInput on any action, making it focusable
 * first so requestFocus can take effect; returning false leaves default handling in place.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class NextFieldEditorListener implements TextView.OnEditorActionListener {
    private final LoginAndRegisterActivity parent;

    NextFieldEditorListener(LoginAndRegisterActivity loginActivity) {
        this.parent = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        parent.loginPasswordInput.setFocusable(true);
        parent.loginPasswordInput.requestFocus();
        return false;
    }
}
