/*
 * Groups a row's title, subtitle, price and tag text views with its info and root layouts for
 * reuse.
 */
package com.jm.android.jumei.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class LayoutHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public TextView tagView;
    public RelativeLayout infoLayout;
    RelativeLayout rootLayout;
}
