/*
 * Caches the views of one gift row: icon, name, sale price, market price and add-to-cart label. It
 * also keeps a reference to its owning adapter.
 */
package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftHolder {
	final GiftListAdapter adapter;
	TextView name;
	ImageView icon;
	TextView salePrice;
	TextView marketPrice;
	TextView addToCart;
	
	GiftHolder(GiftListAdapter adapter) {
		this.adapter = adapter;
	}
}
