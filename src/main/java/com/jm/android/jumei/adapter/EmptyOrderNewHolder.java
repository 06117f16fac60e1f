/*
 * OrderNewAdapter.getView fills these fields once, when it inflates order_new_item, and reads the
 * holder back from the row's tag when the view is reused. The two button layouts and
 * goodsContainer are emptied on every bind before new children are added.
 */
package com.jm.android.jumei.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one OrderNewAdapter row, kept in the row's tag.
 */
class EmptyOrderNewHolder{
    TextView orderPrefixView;
    TextView orderIdView;
    TextView orderStatusView;
    TextView pricePrefixView;
    TextView priceView;
    TextView orderTextView;
    RelativeLayout packageTopLayout;
    TextView packageNameView;
    TextView packageStatusView;
    RelativeLayout orderInfoLayout;
    RelativeLayout packageInfoLayout;
    TextView packageTextView;
    LinearLayout orderButtons;
    LinearLayout packageButtons;
    ViewGroup goodsContainer;

    final OrderNewAdapter adapter;

    EmptyOrderNewHolder(OrderNewAdapter adapter) {
        this.adapter = adapter;
    }
}
