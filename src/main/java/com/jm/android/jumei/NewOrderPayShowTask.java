/*
 * Background job that asks the server for the payment page data of one order, using the global or
 * the cart endpoint depending on isGlobal. It stores a new PayShowHandler in
 * activity.payShowHandler. On success it copies orderId and address into the activity and posts
 * 888 with the flag. It posts 666 when the server result is not 1, and 444 on a transport failure.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class NewOrderPayShowTask implements Runnable {
    final MyOrderNewActivity activity;
    final boolean isGlobal;
    final String orderId;

    NewOrderPayShowTask(MyOrderNewActivity myordernewactivity, boolean flag1, String s)
    {
        super();
        activity = myordernewactivity;
        isGlobal = flag1;
        orderId = s;
    }

    public void run()
    {
        HashMap hashmap = new HashMap();
        String s;
        int i;
        if (isGlobal)
        {
            s = "global/pay_show.json";
        } else
        {
            s = "cart/pay_show.json";
        }
        hashmap.put("order_id", orderId);
        // A fresh handler is stored before the request; message 888 later reads paymentGateways from
        // it.
        activity.payShowHandler = new PayShowHandler(activity.appContext);
        i = NetworkRequest.requestApiHttps(activity, s, hashmap, activity.payShowHandler);
        if (activity.messageHandler != null && activity != null && !activity.isFinishing())
        {
            // result is read before the status check, so it is read even when the request failed.
            int j = activity.payShowHandler.result;
            if (i == 1)
            {
                JuMeiBaseActivity.enterSourceName = activity.payShowHandler.message;
                if (j == 1)
                {
                    // The server's order id overwrites activity.orderId before 888 is posted, so
                    // the repay page sees it.
                    activity.orderId = activity.payShowHandler.orderId;
                    activity.address = activity.payShowHandler.address;
                    Message message = new Message();
                    // The flag travels in obj because the handler passes it to openRepayPage.
                    message.obj = Boolean.valueOf(isGlobal);
                    message.what = 888;
                    activity.messageHandler.sendMessage(message);
                    return;
                } else
                {
                    activity.messageHandler.sendEmptyMessage(666);
                    return;
                }
            } else
            {
                // The failing endpoint path is passed to StatSender together with the status.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(activity, i, s));
                activity.messageHandler.sendEmptyMessage(444);
                return;
            }
        } else
        {
            return;
        }
    }
}
