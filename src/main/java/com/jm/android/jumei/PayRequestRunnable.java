/*
 * Background payment request for an order. It builds the order id, gateway and balance flag, posts
 * them over HTTPS into the activity's payHandler, and turns the outcome into a message for
 * handler22.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PayRequestRunnable implements Runnable {
    final MagicSpecialBuySubmitOrderActivity activity;
    final String orderId;

    PayRequestRunnable(MagicSpecialBuySubmitOrderActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        Map<String, String> paramMap = new HashMap();
        paramMap.put("order_id", this.orderId);
        paramMap.put("gateway", this.activity.createAnimLayer());
        if (this.activity.balanceCheckBox.isChecked()) {
            paramMap.put("use_balance", "1");
        } else {
            paramMap.put("use_balance", "0");
        }
        int result = NetworkRequest.requestApiHttps(this.activity, "magic_box/pay.json", paramMap, this.activity.payHandler);
        // Stops without posting if the activity is finishing or has no handler.
        if (this.activity.handler22 == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // Result 1 means the request went through, and the server's own result then picks the
        // message. 12 copies the order id and pay list onto the activity, 701 asks for mobile
        // verification, and 13 covers any other refusal.
        if (result == 1) {
            JuMeiBaseActivity.enterSourceName = this.activity.payHandler.message;
            if (this.activity.payHandler.result == 1 && this.activity.payHandler.data != null) {
                this.activity.orderId = this.activity.payHandler.orderId;
                this.activity.orderPays = this.activity.payHandler.orderList;
                this.activity.handler22.sendEmptyMessage(12);
                return;
            } else if (this.activity.payHandler.needsMobileVerify()) {
                this.activity.handler22.sendEmptyMessage(701);
                return;
            } else {
                this.activity.handler22.sendEmptyMessage(13);
                return;
            }
        }
        // Transport failures store a mapped error text in the shared field and post 603, which
        // SubmitOrderHandler shows as is.
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "magic_box/pay.json"));
        this.activity.handler22.sendEmptyMessage(603);
    }
}
