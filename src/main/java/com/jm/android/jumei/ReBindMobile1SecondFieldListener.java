/*
 * Editor action listener that moves focus to imgCodeEdit on any editor action. It returns false,
 * so the framework still applies its default handling of the action.
 */
package com.jm.android.jumei;

import android.view.KeyEvent;
import android.widget.TextView;

class ReBindMobile1SecondFieldListener
  implements TextView.OnEditorActionListener
{
  final GlobalPayReBindMobile1Activity activity;

  ReBindMobile1SecondFieldListener(GlobalPayReBindMobile1Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    this.activity.imgCodeEdit.setFocusable(true);
    this.activity.imgCodeEdit.requestFocus();
    return false;
  }
}
