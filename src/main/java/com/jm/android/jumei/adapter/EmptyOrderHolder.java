/*
 * Holds references to the views of one order list row, plus the OrderListAdapter that created it.
 * It has no behavior of its own, and each view field stays null until the code that builds the
 * holder assigns it.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one OrderListAdapter row, looked up once per bind.
 */
class EmptyOrderHolder{
    TextView status_tv;
    View status_line;
    TextView btn_pay_invoice;
    TextView btn_left;
    TextView btn_balance_remind;
    TextView btn_cancel_order;
    ViewGroup goods_lay;
    TextView order_id;
    TextView order_time;
    View order_top_title;
    TextView bag_name;
    View order_lay;
    View order_line;
    RelativeLayout lay2;
    RelativeLayout order_list_item_lay;

    final OrderListAdapter adapter;

    EmptyOrderHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
