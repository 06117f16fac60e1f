/*
 * Main-thread handler for the payment status screen. It hides the progress indicator for every
 * message, known code or not, then acts on the code: 208 shows the ad, 222 refreshes the status
 * view, and 333 and 444 hide the check-order button (8 is View.GONE) and show a message.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class PROrderStatusHandler extends Handler
{
  final PROrderStatusActivity activity;

  PROrderStatusHandler(PROrderStatusActivity paramPROrderStatusActivity)
  {
    super();
    this.activity = paramPROrderStatusActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    this.activity.hideProgress();
    switch (paramMessage.what)
    {
    case 208:
      this.activity.showAd();
      break;
    case 222:
      this.activity.updateStatusView();
      break;
    case 333:
      this.activity.checkOrderButton.setVisibility(8);
      // Only 333 falls back to 获取数据失败 when enterSourceName is null or empty; 444 shows
      // enterSourceName as it is.
      if ((com.jm.android.jumei.JuMeiBaseActivity.enterSourceName != null) && (!"".equals(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName)))
      {
        this.activity.showMessage(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName);
        break;
      }
      this.activity.showMessage("获取数据失败");
      break;
    case 444:
      this.activity.checkOrderButton.setVisibility(8);
      this.activity.showMessage(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName);
      break;
    default:
      break;
    }
  }
}
