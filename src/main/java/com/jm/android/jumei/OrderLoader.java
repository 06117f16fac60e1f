package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * Loads the order of OrderDetailActivity into its orderDetailHandler and reports 222 (loaded), 333
 * (refused by the server) or 444 (request failed) to the activity's uiHandler.
 */
class OrderLoader implements Runnable {
    final OrderDetailActivity activity;

    OrderLoader(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // extraInfo names the path, and StatSender reports it on failure.
        activity.extraInfo = "order/order.json";
        activity.requestParams.put("order_id", activity.orderId);
        int result = NetworkRequest.requestApiHttps(activity, activity.extraInfo,
                activity.requestParams, activity.orderDetailHandler);
        if (activity.uiHandler != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.orderDetailHandler.message;
                if (1 == activity.orderDetailHandler.status) {
                    activity.uiHandler.sendEmptyMessage(222);
                } else {
                    activity.uiHandler.sendEmptyMessage(333);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, activity.extraInfo));
                activity.uiHandler.sendEmptyMessage(444);
            }
        }
    }
}
