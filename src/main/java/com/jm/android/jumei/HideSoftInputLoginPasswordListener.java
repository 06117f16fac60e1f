/*
 * Hides the soft keyboard on an editor action, using the login password field's window token to
 * identify the window. Returning false means the action is not consumed, so default handling still
 * follows.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideSoftInputLoginPasswordListener
      implements android.widget.TextView.OnEditorActionListener
  {

      final RegisterBindActivity activity;

      HideSoftInputLoginPasswordListener(RegisterBindActivity activity)
      {
          super();
          this.activity = activity;
      }

      @Override
      public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
      {
          InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
          inputmethodmanager.hideSoftInputFromWindow(activity.loginPasswordInput.getWindowToken(), 0);
          return false;
      }
  }
