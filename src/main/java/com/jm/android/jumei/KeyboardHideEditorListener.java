/*
 * Editor-action listener that hides the soft keyboard for any action, using loginPasswordInput's
 * window token whichever view fired it.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class KeyboardHideEditorListener implements TextView.OnEditorActionListener {
    final LoginAndRegisterActivity activity;

    KeyboardHideEditorListener(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.loginPasswordInput.getWindowToken(), 0);
        // Returning false leaves the action unconsumed, so the view's default handling still runs.
        return false;
    }
}
