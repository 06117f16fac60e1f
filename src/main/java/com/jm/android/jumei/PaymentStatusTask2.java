/*
 * Background job that queries global/payment_status.json with the activity's orderId as
 * batch_trade and its phase, and has statusHandler parse the reply. It posts 222 when the parsed
 * code is 1, 333 for any other code, or 444 when the request itself fails. It writes into the
 * activity's shared params map and payDetail field rather than into locals.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class PaymentStatusTask2 implements Runnable {
    final GlobalPaySatatusActivity activity;
    PaymentStatusTask2(GlobalPaySatatusActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.payDetail = "global/payment_status.json";
        this.activity.params.put("batch_trade", this.activity.orderId);
        // phase is the activity field that PayStatusHandler3 sets from payShowHandler before a
        // repay.
        this.activity.params.put("phase", this.activity.phase);
        int result = NetworkRequest.requestApiHttps(this.activity, this.activity.payDetail, this.activity.params, this.activity.statusHandler);
        if(this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
            if(result == 1) {
                // The server message is stored before the code is checked, so the 333 case can
                // show it.
                JuMeiBaseActivity.enterSourceName = this.activity.statusHandler.message;
                if(this.activity.statusHandler.code == 1) {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
                } else {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
                }
            } else {
                // The path kept in payDetail is reused for the stat record that is built on
                // failure.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, this.activity.payDetail));
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
            }
        }

    }
}
