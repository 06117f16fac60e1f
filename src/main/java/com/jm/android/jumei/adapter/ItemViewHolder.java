/*
 * Caches a row's container, two image views and six text views. It also keeps the
 * AddressListAdapter passed in when it was made, which cannot be changed afterwards.
 */
package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    final AddressListAdapter owner;

	public RelativeLayout container;
	public ImageView iconView;
	public ImageView badgeView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView tagView;
	public TextView priceView;
	public TextView salesView;
	public TextView oldPriceView;
	
	ItemViewHolder(AddressListAdapter owner) {
		this.owner = owner;
	}

}
