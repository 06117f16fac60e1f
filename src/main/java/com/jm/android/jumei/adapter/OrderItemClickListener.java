/*
 * Forwards a tap on an order row to the activity's onOrderItemClick, passing the OrderItem
 * captured when the listener was built. When the activity is null the click is ignored, so a
 * listener built without one does nothing.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.MyOrderNewActivity;
import com.jm.android.jumei.handler.OrderListNewHandler;

public class OrderItemClickListener implements View.OnClickListener
{
    final OrderNewAdapter adapter;
    OrderListNewHandler.OrderItem item;
    MyOrderNewActivity activity;
    
    public OrderItemClickListener( OrderNewAdapter adapter, MyOrderNewActivity activity, OrderListNewHandler.OrderItem item )
    {
        this.adapter = adapter;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        if ( activity != null )
        {
            activity.onOrderItemClick( item );
        }
    }
}
