/*
 * Opens CommentOrderActivity for one order line. It copies the order id from the owning
 * OrderDetailAdapter and the line's hash id, product id and short name into intent extras, then
 * starts the activity from the adapter's activity.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.CommentOrderActivity;
import com.jm.android.jumei.handler.OrderListHandler.OrderId;

class CodCommentClickListener implements View.OnClickListener {		
	final OrderId order;
	final OrderDetailAdapter outer;
	CodCommentClickListener(OrderDetailAdapter outer, OrderId order) {
		this.order = order;
		this.outer = outer;		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.activity, CommentOrderActivity.class);
		// order_id is read from the adapter, so every listener built by one adapter sends the same
		// value; only the other three extras differ per line.
		intent.putExtra("order_id", outer.orderId);
		intent.putExtra("hash_id", order.hashId);
		intent.putExtra("product_id", order.productId);
		intent.putExtra("short_name", order.shortName);
		outer.activity.startActivity(intent);
	}
}
