/*
 * Touch listener holding an ActiveListActivity; onTouch returns true, so every touch reaching the
 * view it is set on counts as handled.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class ActiveListTouchListener
  implements View.OnTouchListener
{
  final ActiveListActivity activity;

  ActiveListTouchListener(ActiveListActivity activity)
  {
    this.activity = activity;
  }

  // Consumes every touch event
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
