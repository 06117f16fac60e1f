/*
 * Background job that asks the server to cancel the activity's order through order/cancel.json and
 * posts the outcome as a numbered message to the activity's uiHandler. The text to show travels in
 * the static enterSourceName. It reuses the activity's requestParams map and cancelHandler, so
 * both must exist before it runs.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class CancelOrderTask2
  implements Runnable
{
  final OrderDetailNewActivity activity;

  CancelOrderTask2(OrderDetailNewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The order id is added to the activity's shared request map, not to a fresh one.
    this.activity.requestParams.put("order_id", this.activity.orderId);
    int i = NetworkRequest.requestApiHttps(this.activity, "order/cancel.json", this.activity.requestParams, this.activity.cancelHandler);
    // Once the activity is finishing or has no uiHandler, nothing is posted and late replies are
    // dropped.
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      // When i is 1 the request completed: result 1 posts 4 and any other result posts 5. Any other i
      // posts 6, with a network error message in enterSourceName.
      if (i == 1)
      {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.cancelHandler.message;
        if (1 == this.activity.cancelHandler.result)
        {
          this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(4));
          return;
        }
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(5));
        return;
      }
      com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(this.activity, i, "order/cancel.json"));
      this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(6));
    }
  }
}
