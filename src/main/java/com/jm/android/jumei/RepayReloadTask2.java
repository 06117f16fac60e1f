/*
 * Runnable with the same two steps: it hides the progress indicator, then calls openPayStatusPage
 * on the activity.
 */
package com.jm.android.jumei;

class RepayReloadTask2
  implements Runnable
{
  final OrderRepayActivity activity;

  RepayReloadTask2(OrderRepayActivity paramOrderRepayActivity)
  {
    this.activity = paramOrderRepayActivity;
  }

  @Override
  public void run()
  {
    this.activity.hideProgress();
    this.activity.openPayStatusPage();
  }
}
