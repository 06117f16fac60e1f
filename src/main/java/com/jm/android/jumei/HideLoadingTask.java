/*
 * Runnable that hides the OrderRepayActivity's progress indicator when it runs, ready to post to a
 * handler.
 */
package com.jm.android.jumei;

class HideLoadingTask
  implements Runnable
{
  final OrderRepayActivity activity;

  HideLoadingTask(OrderRepayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.hideProgress();
  }
}
