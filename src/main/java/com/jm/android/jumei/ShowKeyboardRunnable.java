/*
 * Toggles the soft keyboard through the InputMethodManager taken from searchInput's context; with
 * show flags 0 and HIDE_NOT_ALWAYS it opens a hidden keyboard or closes a shown one.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements java.lang.Runnable
{
    ShowKeyboardRunnable(ResultAllSearchActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ((InputMethodManager)activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final ResultAllSearchActivity activity;
}
