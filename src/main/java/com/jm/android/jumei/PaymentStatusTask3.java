/*
 * Background job that queries cart/payment_status.json for the activity's order and posts the
 * outcome to PROrderStatusActivity's uiHandler: 222 when result is 1, 333 for any other result and
 * 444 for a network error. The text for PROrderStatusHandler is left in enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class PaymentStatusTask3
  implements Runnable
{
  final PROrderStatusActivity activity;

  PaymentStatusTask3(PROrderStatusActivity paramPROrderStatusActivity)
  {
    this.activity = paramPROrderStatusActivity;
  }

  @Override
  public void run()
  {
    // The path is kept in the activity's status field and reused for both the request and the
    // error report.
    this.activity.status = "cart/payment_status.json";
    this.activity.requestParams.put("order_id", this.activity.orderId);
    int i = NetworkRequest.requestApiHttps(this.activity, this.activity.status, this.activity.requestParams, this.activity.payStatusHandler);
    // Once the activity is finishing or has no uiHandler, nothing is posted.
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      if (i == 1)
      {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.payStatusHandler.message;
        if (this.activity.payStatusHandler.result == 1)
        {
          this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
          return;
        }
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
        return;
      }
      com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(this.activity, i, this.activity.status));
      this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
    }
  }
}
