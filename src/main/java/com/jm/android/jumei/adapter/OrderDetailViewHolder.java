/*
 * Caches the orderdetail_item views that OrderDetailAdapter.getView looks up once and stores as
 * the row's tag. productLayout is emptied and refilled with virtual-info lines on every bind.
 */
package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderDetailViewHolder {	
	LinearLayout productLayout;
	public TextView productName;
	public TextView quantity;
	public TextView singleNum;
	public TextView totalPrice;
	public ImageView productImage;
	TextView confirmBtn;
	public TextView priceLabel;
	public TextView totalLabel;
	
	final OrderDetailAdapter outer;
	OrderDetailViewHolder(OrderDetailAdapter outer) {
		this.outer = outer;
	}
}
