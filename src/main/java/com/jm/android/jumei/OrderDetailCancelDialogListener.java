/*
 * Dialog listener for the 否 answer: it only records a tracking event whose label is 是否 joined with
 * the given text and whose value is 否.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class OrderDetailCancelDialogListener
  implements JuMeiDialog.OnClickListener
{
  final OrderDetailNewActivity activity;
  final String text;

  OrderDetailCancelDialogListener(OrderDetailNewActivity activity, String text)
  {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onClick()
  {
    StatTracker.trackEvent(this.activity, "我的聚美", "订单详情页处理", "是否" + this.text, "否");
  }
}
