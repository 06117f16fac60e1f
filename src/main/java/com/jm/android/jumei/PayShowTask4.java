/*
 * Background job that fetches pay-show data for the activity's order and reports to its uiHandler:
 * 7 on success, 5 when the server answers with a failure, 6 on a network error. It stores a fresh
 * PayShowHandler on the activity, so the parsed reply stays reachable there after the job ends.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PayShowTask4
  implements Runnable
{
  final OrderDetailNewActivity activity;
  final boolean isGlobal;

  PayShowTask4(OrderDetailNewActivity paramOrderDetailNewActivity, boolean paramBoolean)
  {
    this.activity = paramOrderDetailNewActivity;
    this.isGlobal = paramBoolean;
  }

  @Override
  public void run()
  {
    Map localMap = new HashMap();
    String str;
    // Example: isGlobal true queries global/pay_show.json; false queries cart/pay_show.json.
    if (this.isGlobal)
      str = "global/pay_show.json";
    else
      str = "cart/pay_show.json";
    localMap.put("order_id", this.activity.orderId);
    this.activity.payHandler = new PayShowHandler(this.activity.appContext);
    int i = NetworkRequest.requestApiHttps(this.activity, str, localMap, this.activity.payHandler);
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      // The result is read before i is checked, but it is only used when i is 1.
      int j = this.activity.payHandler.result;
      if (i == 1)
      {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = this.activity.payHandler.message;
        if (j == 1)
        {
          Message localMessage2 = new Message();
          // Message 7 carries isGlobal in obj, so the receiver knows which endpoint answered.
          localMessage2.obj = Boolean.valueOf(this.isGlobal);
          localMessage2.what = 7;
          this.activity.uiHandler.sendMessage(localMessage2);
          return;
        }
        this.activity.uiHandler.sendEmptyMessage(5);
        return;
      }
      // The error text is built from the code i and the same endpoint path that was requested.
      com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(this.activity, i, str));
      this.activity.uiHandler.sendEmptyMessage(6);
    }
  }
}
