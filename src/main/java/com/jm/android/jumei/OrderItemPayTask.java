/*
 * Background job for MyOrderActivity that fetches payment page data for one order item. It takes
 * the same steps as NewOrderPayShowTask but posts to uiHandler, and it picks the global endpoint
 * when the item's isTypeThree is true. It posts 888 carrying that flag as a Boolean on success,
 * 666 when the server result is not 1, and 444 on a transport failure.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class OrderItemPayTask implements Runnable {
    final MyOrderActivity activity;
    final OrderListHandler.OrderItemObj orderItem;

    OrderItemPayTask(MyOrderActivity myorderactivity, OrderListHandler.OrderItemObj orderitemobj)
    {
        super();
        activity = myorderactivity;
        orderItem = orderitemobj;
    }

    public void run()
    {
        HashMap hashmap = new HashMap();
        String s;
        int i;
        if (orderItem.isTypeThree())
        {
            s = "global/pay_show.json";
        } else
        {
            s = "cart/pay_show.json";
        }
        hashmap.put("order_id", orderItem.orderId);
        // The handler is replaced before the request, so the fields read afterwards come from this
        // request.
        activity.payShowHandler = new PayShowHandler(activity.appContext);
        i = NetworkRequest.requestApiHttps(activity, s, hashmap, activity.payShowHandler);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing())
        {
            int j = activity.payShowHandler.result;
            if (i == 1)
            {
                JuMeiBaseActivity.enterSourceName = activity.payShowHandler.message;
                if (j == 1)
                {
                    // orderId and address are copied into the activity before 888 is posted, so
                    // the handler sees them when it runs.
                    activity.orderId = activity.payShowHandler.orderId;
                    activity.address = activity.payShowHandler.address;
                    Message message = new Message();
                    message.obj = Boolean.valueOf(orderItem.isTypeThree());
                    message.what = 888;
                    activity.uiHandler.sendMessage(message);
                    return;
                } else
                {
                    activity.uiHandler.sendEmptyMessage(666);
                    return;
                }
            } else
            {
                // The error text is built from the status and the endpoint path.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(activity, i, s));
                activity.uiHandler.sendEmptyMessage(444);
                return;
            }
        } else
        {
            return;
        }
    }
}
