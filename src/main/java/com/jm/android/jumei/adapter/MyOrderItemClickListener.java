/*
 * Forwards a row click to MyOrderActivity.handleOrderItem with the order item this listener was
 * built for.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.MyOrderActivity;
import com.jm.android.jumei.handler.OrderListHandler.OrderItemObj;

public class MyOrderItemClickListener implements View.OnClickListener {
	OrderItemObj order;
	final OrderListAdapter outer;
	MyOrderActivity activity;
	public MyOrderItemClickListener(OrderListAdapter outer, MyOrderActivity activity, OrderItemObj order) {
		super();
		this.outer = outer;
		this.order = order;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With a null activity the click does nothing.
		if(activity!= null){
			activity.handleOrderItem(order);
		}
		
	}
}
