/*
 * Editor action listener that moves focus to passEdit on any editor action. It returns false, so
 * the framework still applies its default handling of the action.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class ReBindMobile1FirstFieldListener
  implements TextView.OnEditorActionListener
{
  final GlobalPayReBindMobile1Activity activity;

  ReBindMobile1FirstFieldListener(GlobalPayReBindMobile1Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    this.activity.passEdit.setFocusable(true);
    this.activity.passEdit.requestFocus();
    return false;
  }
}
