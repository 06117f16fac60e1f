/*
 * Background job that asks cart/pay.json to pay an existing order through the TenpayWeixinMobile
 * gateway, filling activity.payHandler with the reply, and posts 12, 13 or 444 to the order
 * screen's handler. OrderHandler answers 12 by opening WeixinClientPayActivity and finishing the
 * order screen.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class OrderPayTask implements Runnable {

    final MyOrderActivity activity;

    final String orderId;

    OrderPayTask(MyOrderActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        Map<String, String> paramsMap = new HashMap<>();
        // Address, delivery day, express and balance are sent as empty strings; only the gateway
        // and order id carry values.
        paramsMap.put("address_id", "");
        paramsMap.put("prefer_delivery_day", "");// 送货时间
        paramsMap.put("gateway", "TenpayWeixinMobile");// 网关类型
        paramsMap.put("express", "");
        paramsMap.put("use_balance", "");// 是否使用余额
        paramsMap.put("order_id", orderId);// 订单号
        int result = NetworkRequest.requestApiHttps(activity, "cart/pay.json",
                paramsMap, activity.payHandler);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.payHandler.message;
                // Success needs both result 1 in the pay handler and non-null data; otherwise
                // message 13 leads OrderHandler to show the server text.
                if (activity.payHandler.result == 1
                        && activity.payHandler.data != null) {

                    // The order id returned by the server replaces activity.orderId before message
                    // 12, and OrderHandler reads it when building the pay intent.
                    activity.orderId = activity.payHandler.orderId;

                    activity.uiHandler
                            .sendEmptyMessage(12);
                } else {
                    activity.uiHandler
                            .sendEmptyMessage(13);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest
                        .getErrorMessage(result, new StatSender(activity, result,
                                "cart/pay.json"));
                activity.uiHandler
                        .sendEmptyMessage(444);
            }
        }
    }
}
