package com.jm.android.jumei.adapter;

/**
 * One goods line of an order row in OrderListAdapter.
 */
class GoodsItem {
    int quantity;
    String imgURL;
    String attr;
    String name;
    String price;
}
