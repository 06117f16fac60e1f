/*
 * Background job that sends an order cancel request through NetworkRequest.requestApiHttps and
 * reports the outcome to the activity's messageHandler as a message code. Status 1 with code "0"
 * posts 111, status 1 with any other code posts 333, and any other status posts 444. In every case
 * that posts, the text to show is written to JuMeiBaseActivity.enterSourceName before the message
 * is sent.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class CancelOrderTask implements Runnable {
    final MyOrderNewActivity activity;
    final String orderId;

    CancelOrderTask(MyOrderNewActivity activity, String orderId)
    {
        super();
        this.activity = activity;
        this.orderId = orderId;
    }

    public void run()
    {
        activity.pendingTarget = "order/cancel.json";
        // requestParams is the activity's own map, so order_id stays in it after this call.
        activity.requestParams.put("order_id", orderId);
        OrderListHandler orderlisthandler = new OrderListHandler();
        int i = NetworkRequest.requestApiHttps(activity, activity.pendingTarget, activity.requestParams, orderlisthandler);
        // Nothing is posted when the activity is finishing or has no handler.
        if (activity.messageHandler != null && activity != null && !activity.isFinishing())
        {
            if (i == 1)
            {
                JuMeiBaseActivity.enterSourceName = orderlisthandler.message;
                if ("0".equals(orderlisthandler.code))
                {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(111));
                    return;
                } else
                {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(333));
                    return;
                }
            } else
            {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(activity, i, activity.pendingTarget));
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(444));
                return;
            }
        } else
        {
            return;
        }
    }
}
