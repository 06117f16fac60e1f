/*
 * Background job that requests payment for an order through the TenpayWeixinMobile gateway and
 * reports to messageHandler. Status 1 with result 1 and a non-null payInfo posts 12, which opens
 * WeixinClientPayActivity; any other outcome with status 1 posts 13, and any other status posts
 * 444. The parsed response is read from activity.payHandler, which must be set before the job
 * runs.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;

class PayRequestTask implements Runnable {
    final MyOrderNewActivity activity;
    final String orderId;

    PayRequestTask(MyOrderNewActivity myordernewactivity, String s)
    {
        super();
        activity = myordernewactivity;
        orderId = s;
    }

    public void run()
    {
        HashMap hashmap = new HashMap();
        // The other checkout fields are sent as empty strings; only gateway and order_id carry
        // values.
        hashmap.put("address_id", "");
        hashmap.put("prefer_delivery_day", "");
        hashmap.put("gateway", "TenpayWeixinMobile");
        hashmap.put("express", "");
        hashmap.put("use_balance", "");
        hashmap.put("order_id", orderId);
        String s = "cart/pay.json";
        int i = NetworkRequest.requestApiHttps(activity, s, hashmap, activity.payHandler);
        if (activity.messageHandler != null && activity != null && !activity.isFinishing())
        {
            if (i == 1)
            {
                JuMeiBaseActivity.enterSourceName = activity.payHandler.message;
                if (activity.payHandler.result == 1 && activity.payHandler.payInfo != null)
                {
                    // The returned order id replaces activity.orderId, which the 12 message then
                    // prefixes with "pr".
                    activity.orderId = activity.payHandler.orderId;
                    activity.messageHandler.sendEmptyMessage(12);
                    return;
                } else
                {
                    activity.messageHandler.sendEmptyMessage(13);
                    return;
                }
            } else
            {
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
