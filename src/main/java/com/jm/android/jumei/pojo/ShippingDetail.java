package com.jm.android.jumei.pojo;

import com.jm.android.jumei.handler.OrderListHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * One package of an order: its shipping and logistics numbers, its return state, the actions
 * offered for it ("confirm", "return", "return_process", each a KeyValueBean with the button text
 * in key and the page in value) and the products it holds.
 */
public class ShippingDetail implements Serializable {
    public String shippingNo;
    public String logisticId;
    public String logisticTrackNo;
    public String orderNumber;
    public RefundStatus status;
    public Map<String, KeyValueBean> actions;
    private ArrayList<OrderListHandler.OrderId> orderItems = new ArrayList<OrderListHandler.OrderId>();

    public ArrayList<OrderListHandler.OrderId> getOrderItems() {
        return orderItems;
    }
}
