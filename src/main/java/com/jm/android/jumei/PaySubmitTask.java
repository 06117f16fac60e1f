/*
 * Background job that submits a repayment to cart/pay.json with the chosen gateway, balance flag
 * and order id, then reports to OrderRepayActivity's uiHandler. The activity's submitting flag
 * stays true while it runs and is cleared on both exits. On success it copies the new order id and
 * order list into the activity and posts 702 or 12; otherwise it posts 701, 13 or 3, leaving the
 * text in enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PaySubmitTask
  implements Runnable
{
  final OrderRepayActivity activity;
  final String gateway;
  final Boolean useBalance;
  final String orderId;

  PaySubmitTask(OrderRepayActivity paramOrderRepayActivity, String paramString1, Boolean paramBoolean, String paramString2)
  {
    this.activity = paramOrderRepayActivity;
    this.gateway = paramString1;
    this.useBalance = paramBoolean;
    this.orderId = paramString2;
  }

  @Override
  public void run()
  {
    // use_balance is sent as "1" for true and "0" for false, so useBalance must not be null.
    Object localObject = new HashMap();
    ((Map)localObject).put("gateway", this.gateway);
    ((Map)localObject).put("use_balance", this.useBalance.booleanValue() ? "1" : "0");
    ((Map)localObject).put("order_id", this.orderId);
    this.activity.submitting = true;
    // A new PayHandler per run keeps each reply separate from earlier submissions.
    PayHandler localPayHandler = new PayHandler();
    int i = NetworkRequest.requestApiHttps(this.activity, "cart/pay.json", (Map)localObject, localPayHandler);
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      if (i == 1)
      {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = localPayHandler.message;
        // Success needs result 1 and a non-null payInfo. Otherwise a reply that needs mobile
        // verification posts 701 and any other posts 13.
        if ((localPayHandler.result == 1) && (localPayHandler.payInfo != null))
        {
          this.activity.orderId = localPayHandler.orderId;
          this.activity.orderList = localPayHandler.orderList;
          // 702 makes RepayHandler show the message in a dialog whose button retries; 12 goes on
          // to payment.
          if (localPayHandler.shouldShowNotice())
            this.activity.uiHandler.sendEmptyMessage(702);
          else
            this.activity.uiHandler.sendEmptyMessage(12);
        }
        else if (localPayHandler.needsMobileVerify())
          this.activity.uiHandler.sendEmptyMessage(701);
        else
          this.activity.uiHandler.sendEmptyMessage(13);
      }
      else
      {
        // A failed request posts 3, which RepayHandler treats like 13.
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(this.activity, i, "cart/pay.json"));
        this.activity.uiHandler.sendEmptyMessage(3);
      }
      this.activity.submitting = false;
      return;
    }
    this.activity.submitting = false;
  }
}
