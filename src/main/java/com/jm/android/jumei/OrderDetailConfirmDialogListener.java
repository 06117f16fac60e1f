/*
 * Dialog listener for the 是 answer: it records the same event as the 否 listener but with value 是,
 * then calls the activity's cancelOrder.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class OrderDetailConfirmDialogListener
  implements JuMeiDialog.OnClickListener
{
  final OrderDetailNewActivity activity;
  final String text;

  OrderDetailConfirmDialogListener(OrderDetailNewActivity activity, String text)
  {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onClick()
  {
    StatTracker.trackEvent(this.activity, "我的聚美", "订单详情页处理", "是否" + this.text, "是");
    this.activity.cancelOrder();
  }
}
