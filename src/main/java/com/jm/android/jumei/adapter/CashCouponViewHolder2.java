/*
 * Caches the child views of one cash coupon row so a recycled row can be rebound without looking
 * them up again.
 */
package com.jm.android.jumei.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class CashCouponViewHolder2{
	public RelativeLayout container;
	TextView titleView;
	TextView subtitleView;
	TextView noteView;


	public TextView amountView;

	public TextView descView;

	public TextView cardNoView;

	public TextView expireView;
}
