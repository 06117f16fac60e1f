/*
 * Item click listener for the order detail list: it opens the tapped item's link through
 * SchemeRouter and logs the click for statistics.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.OrderDetailNewHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SchemeRouter;

class OrderDetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderDetailNewActivity activity;

  OrderDetailItemClickListener(OrderDetailNewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes orderItems directly, so adapter positions must line up one-to-one with that
    // list.
    OrderDetailNewHandler.OrderDetailItems item = (OrderDetailNewHandler.OrderDetailItems)this.activity.orderItems.get(position);
    // The link is routed with the application context kept on the activity.
    SchemeRouter.openUrl(this.activity.appContext, item.link);
    // trackEvent and sendEvent get the same category and action, so the click is recorded through
    // both calls.
    StatTracker.trackEvent(this.activity, "详情页处理", "详情点击进入商品详情PV");
    StatTracker.sendEvent(this.activity, "详情页处理", "详情点击进入商品详情PV");

  }
}
