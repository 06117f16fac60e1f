/*
 * A tap builds the extras ProductDetailsActivity expects, lists of ids and types that each hold
 * just the tapped item, then starts that screen and records a page view.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

/**
 * Opens the product of the tapped row of OrderDetailActivity; the position indexes orderIds.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailActivity activity;

    OrderItemClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // position must be a valid index into orderIds, so the list's rows must match that list
        // one to one.
        OrderListHandler.OrderId item = activity.orderIds.get(position);
        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();
        // The two lists stay parallel: index 0 of idList pairs with index 0 of type.
        idList.add(item.getItemId());
        typeList.add(item.getType());
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("from_where_to_deal_detail", "订单详情");
        intent.putExtra("idList", idList);
        intent.putExtra("type", typeList);
        intent.putExtra("point", "0");
        activity.startActivity(intent);
        // Recorded on every tap, after the start request.
        StatTracker.trackEvent(activity, "详情页处理", "详情点击进入商品详情PV");
    }
}
