/*
 * Holds the text views of one order row; OrderPayAdapter.getView fills them once per inflated row
 * and reads them back from the row's tag.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class OrderPayViewHolder {
    TextView coupon;
    TextView orderId;
    TextView orderTime;
    TextView payStyle;
    TextView payStyleTitle;
    TextView price;
    TextView time;
    TextView timeLabel;
    final OrderPayAdapter adapter;

    public OrderPayViewHolder(OrderPayAdapter adapter) {
        this.adapter = adapter;
    }
}
