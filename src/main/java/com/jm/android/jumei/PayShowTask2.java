/*
 * Background job that fetches repay details for one order from global/pay_show.json and posts an
 * outcome code to the activity's handler. It builds a fresh PayShowHandler on each run and stores
 * it on the activity, and PayStatusHandler3 later reads its phase, address, prices and gateways on
 * code 888.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PayShowTask2 implements Runnable {
    final GlobalPaySatatusActivity activity;
    final String orderId;
    PayShowTask2(GlobalPaySatatusActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }
    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", this.orderId);
        // The handler is replaced before the request, so a later 888 reads the result of the
        // newest run.
        this.activity.payShowHandler = new PayShowHandler(this.activity.appContext);
        int result = NetworkRequest.requestApiHttps(this.activity, "global/pay_show.json", params, this.activity.payShowHandler);
        if(this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
            // The parsed code is read even after a failed request, but it is used only on the
            // success branch.
            int code = this.activity.payShowHandler.result;
            if(result == 1) {
                JuMeiBaseActivity.enterSourceName = this.activity.payShowHandler.message;
                // Parsed code 1 gives 888 and any other code gives 333; a failed request gives
                // 444, with its text taken from getErrorMessage.
                if(code == 1) {
                    this.activity.handler.sendEmptyMessage(888);
                } else {
                    this.activity.handler.sendEmptyMessage(333);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/pay_show.json"));
                this.activity.handler.sendEmptyMessage(444);
            }
        }

    }
}
