/*
 * Holds the amount, card number, description, expiry and selection views of one coupon row.
 */
package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CashCouponViewHolder {
    public TextView amountView;
    public TextView cardNoView;
    public TextView descView;
    public TextView expireView;
    public ImageView selectedIcon;
}
