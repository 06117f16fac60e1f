/*
 * Chooses the endpoint from the loaded order, fills a fresh PayShowHandler stored on the activity,
 * and posts the outcome. On 888, OrderDetailHandler2 reads that handler's address, prices and
 * gateways to open the repay screen.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the payment data of one order for OrderDetailActivity. Orders whose orderSource is "3"
 * use the global endpoint. Reports 888 (ready to repay), 333 or 444 to the activity's uiHandler.
 */
class PayShowLoader implements Runnable {
    final OrderDetailActivity activity;
    /**
     * The order id is fixed at construction and is used here instead of activity.orderId.
     */
    final String orderId;

    PayShowLoader(OrderDetailActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        String path;
        // orderInfo must already be loaded by OrderLoader. "3".equals also copes with a null
        // orderSource: null or "1", for example, selects the cart path.
        if ("3".equals(activity.orderDetailHandler.orderInfo.orderSource)) {
            path = "global/pay_show.json";
        } else {
            path = "cart/pay_show.json";
        }
        // Uses its own map, not the activity's shared requestParams.
        params.put("order_id", orderId);
        // Replaced on every run, so 888 always sees the data of the latest run.
        activity.payShowHandler = new PayShowHandler(activity.appContext);
        int result = NetworkRequest.requestApiHttps(activity, path, params, activity.payShowHandler);
        if (activity.uiHandler != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.payShowHandler.message;
                // A result of 1 means the payment data is ready; otherwise 333 carries the
                // server's message.
                if (activity.payShowHandler.result == 1) {
                    activity.uiHandler.sendEmptyMessage(888);
                } else {
                    activity.uiHandler.sendEmptyMessage(333);
                }
            } else {
                // The chosen path goes to StatSender, so each failure is reported with its
                // endpoint.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, path));
                activity.uiHandler.sendEmptyMessage(444);
            }
        }
    }
}
