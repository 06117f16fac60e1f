/*
 * Sends the quick sign request for TenpayPayActivity's order and maps the outcome to uiHandler
 * messages. A failed request gives 444 with an error text from NetworkRequest.getErrorMessage. A
 * reply whose result is not 1 gives 333, and a result of 1 gives 222.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

class TenpaySignTask implements Runnable {
    final TenpayPayActivity activity;

    TenpaySignTask(TenpayPayActivity tenpayPayActivity) {
        activity = tenpayPayActivity;
    }

    @Override
    public void run() {

        // The endpoint path is kept in errorMessage because the same field is passed to StatSender
        // when a failed request is reported.
        activity.errorMessage = "cart/tenpay_quick_sign.json";
        activity.requestParams.put("order_id", activity.orderId);

        int result = NetworkRequest.postApi(activity, activity.errorMessage, activity.requestParams, activity.tenPayHandler);
        // The result is dropped when uiHandler is gone or the activity is finishing.
        if (null == activity.uiHandler || null == activity || activity.isFinishing()) {
            return;
        }
        if (1 != result) {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity, result, activity.errorMessage));
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
            return;
        }
        JuMeiBaseActivity.enterSourceName = activity.tenPayHandler.message;
        if (1 != activity.tenPayHandler.result) {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
        } else {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
        }
    }
}
