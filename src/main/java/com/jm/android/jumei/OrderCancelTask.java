/*
 * Background job that cancels the order at activity.position through order/cancel.json and reports
 * to the order screen's uiHandler. Success posts 111, which makes OrderHandler reload the orders;
 * a server refusal (333) or a failed request (444) leads OrderHandler to show the text stored in
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.handler.OrderListHandler.OrderItemObj;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class OrderCancelTask implements Runnable {

    final MyOrderActivity activity;

    OrderCancelTask(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // requestPath and paramCache are activity fields, so the path and order_id stay set on the
        // activity after this run, and paramCache also sends any entries left in it by earlier
        // requests.
        activity.requestPath = "order/cancel.json";
        activity.paramCache.put("order_id",
                ((OrderItemObj) activity.orderItems
                        .get(activity.position)).orderId);
        OrderListHandler handler3 = new OrderListHandler();
        int result = NetworkRequest.requestApiHttps(activity,
                activity.requestPath, activity.paramCache, handler3);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                // The server message is stored before posting so OrderHandler can show it for
                // either outcome.
                JuMeiBaseActivity.enterSourceName = handler3.message;
                if ("0".equals(handler3.code)) {
                    activity.uiHandler
                            .sendMessage(activity.uiHandler
                                    .obtainMessage(111));
                } else {
                    activity.uiHandler
                            .sendMessage(activity.uiHandler
                                    .obtainMessage(333));
                }
            } else {
                // When the request itself fails, the text comes from
                // NetworkRequest.getErrorMessage, given a StatSender built from the result code
                // and path.
                JuMeiBaseActivity.enterSourceName = NetworkRequest
                        .getErrorMessage(
                                result,
                                new StatSender(
                                        activity,
                                        result,
                                        activity.requestPath));
                activity.uiHandler
                        .sendMessage(activity.uiHandler
                                .obtainMessage(444));
            }
        }
    }
}
