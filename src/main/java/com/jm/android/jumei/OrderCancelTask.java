package com.jm.android.jumei;

import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.handler.OrderListHandler.OrderItemObj;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * Cancels the order at activity.position on a background thread and reports the outcome as 111,
 * 333 or 444.
 */
class OrderCancelTask implements Runnable {

    final MyOrderActivity activity;

    OrderCancelTask(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingSource3 = "order/cancel.json";
        // paramCache is shared, and order_id is overwritten on each run. position must still index
        // orderItems, or get throws.
        activity.paramCache.put("order_id",
                ((OrderItemObj) activity.orderItems
                        .get(activity.position)).orderId);
        OrderListHandler handler3 = new OrderListHandler();
        int result3 = NetworkRequest.requestApiHttps(activity,
                activity.pendingSource3, activity.paramCache, handler3);
        // Posts nothing once the activity is finishing.
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (result3 == 1) {
                JuMeiBaseActivity.enterSourceName = handler3.message;
                // "0".equals tolerates a null code, which counts as failure.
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
                // On a transport failure the message comes from NetworkRequest, with a StatSender
                // recording the failing source.
                JuMeiBaseActivity.enterSourceName = NetworkRequest
                        .getErrorMessage(
                                result3,
                                new StatSender(
                                        activity,
                                        result3,
                                        activity.pendingSource3));
                activity.uiHandler
                        .sendMessage(activity.uiHandler
                                .obtainMessage(444));
            }
        }
    }
}
