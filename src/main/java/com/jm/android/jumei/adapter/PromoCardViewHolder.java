/*
 * Caches the four text views and the card layout of one promo card row.
 */
package com.jm.android.jumei.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class PromoCardViewHolder {
    public TextView amountView;

    public TextView descView;

    public TextView cardNoView;

    public TextView expireView;

    public RelativeLayout layout;


}
