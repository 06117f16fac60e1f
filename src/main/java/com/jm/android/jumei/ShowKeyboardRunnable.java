package com.jm.android.jumei;

import android.view.inputmethod.InputMethodManager;

/**
 * Toggles the soft keyboard for the activity's search input each time it runs.
 */
class ShowKeyboardRunnable implements java.lang.Runnable
{
    ShowKeyboardRunnable(ResultAllSearchActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ((InputMethodManager)activity.searchInput.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    final ResultAllSearchActivity activity;
}
