/*
 * Moves focus to the login password field when an editor action fires on the field it is attached
 * to. Returning false lets the default action handling still run.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class FocusLoginPasswordListener
      implements android.widget.TextView.OnEditorActionListener
  {

      final RegisterBindActivity activity;

      FocusLoginPasswordListener(RegisterBindActivity activity)
      {
          super();
          this.activity = activity;
      }

      @Override
      public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
      {
          activity.loginPasswordInput.setFocusable(true);
          activity.loginPasswordInput.requestFocus();
          return false;
      }
  }
