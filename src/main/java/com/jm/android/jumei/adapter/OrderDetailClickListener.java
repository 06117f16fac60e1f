/*
 * Forwards a tap to the activity's handleButtonEvent with the order info and order number fixed
 * when the listener was built. A null activity makes the click do nothing, and each instance
 * carries the values of one order.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.MyOrderNewActivity;
import com.jm.android.jumei.pojo.KeyValueBean;

public class OrderDetailClickListener implements View.OnClickListener
{
    final OrderNewAdapter adapter;
    KeyValueBean orderInfo;
    MyOrderNewActivity activity;
    String orderNo;

    public OrderDetailClickListener( OrderNewAdapter adapter, MyOrderNewActivity activity, KeyValueBean orderInfo, String orderNo )
    {
        this.adapter = adapter;
        this.orderInfo = orderInfo;
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick( View v )
    {
        if ( activity != null )
        {
            activity.handleButtonEvent( orderInfo,orderNo);
        }
    }
}
