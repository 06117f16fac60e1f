/*
 * Sends the cancel request and passes its outcome to the UI thread as a message code, with the
 * text in the static enterSourceName; OrderDetailHandler2 shows that text, and on 111 it also
 * reloads the order.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.OrderCancelHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * Cancels the order of OrderDetailActivity (or asks for its refund) and reports 111 (done), 333
 * (refused by the server) or 444 (request failed) to the activity's uiHandler.
 */
class OrderCancelTask2 implements Runnable {
    final OrderDetailActivity activity;

    OrderCancelTask2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OrderCancelHandler cancelHandler = new OrderCancelHandler();
        // requestParams is the activity's shared map, so order_id is written again before each
        // request.
        activity.requestParams.put("order_id", activity.orderId);
        int result = NetworkRequest.requestApiHttps(activity, "order/cancel.json",
                activity.requestParams, cancelHandler);
        // Nothing is posted once the screen is finishing or has no handler, and the outcome is
        // then dropped.
        if (activity.uiHandler != null && !activity.isFinishing()) {
            // A status of 1 means the request went through; cancelHandler.result then tells
            // acceptance (1) from refusal.
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = cancelHandler.message;
                if (1 == cancelHandler.result) {
                    activity.uiHandler.sendEmptyMessage(111);
                } else {
                    activity.uiHandler.sendEmptyMessage(333);
                }
            } else {
                // Any other status is a failed request; the path goes to StatSender along with the
                // error.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, "order/cancel.json"));
                activity.uiHandler.sendEmptyMessage(444);
            }
        }
    }
}
