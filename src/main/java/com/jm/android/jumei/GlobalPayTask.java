/*
 * Background job that submits the chosen gateway for an order to global/pay.json and routes the
 * outcome to GlobalOrderRepayActivity's uiHandler. It installs a fresh GlobalPayHandler on the
 * activity and keeps submitting true for the length of the request. It copies the server message
 * into JuMeiBaseActivity.enterSourceName and sends one of the codes 12, 13, 701, 702 or 3 to
 * GlobalOrderRepayHandler.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.GlobalPayHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class GlobalPayTask implements Runnable {
    final GlobalOrderRepayActivity activity;
    final String gateway;
    final Boolean useBalance;
    final String orderId;

    GlobalPayTask(GlobalOrderRepayActivity activity, String gateway, Boolean useBalance, String orderId) {
        this.activity = activity;
        this.gateway = gateway;
        this.useBalance = useBalance;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("gateway", gateway);
        // useBalance is a Boolean that is unboxed here, so it must not be null.
        params.put("use_balance", useBalance ? "1" : "0");
        params.put("order_id", orderId);

        // A new handler is created on each run, so parsed fields from an earlier attempt are not
        // reused.
        activity.payHandler = new GlobalPayHandler(activity.appContext);
        activity.submitting = true;

        int resultCode = NetworkRequest.requestApiHttps(activity, "global/pay.json", params, activity.payHandler);

        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (resultCode == 1) {
                JuMeiBaseActivity.enterSourceName = activity.payHandler.message;

                // Success needs both status 1 and non-null data. The server's order id then
                // replaces activity.orderId before 702 (a confirmation dialog) or 12 (proceed) is
                // chosen.
                if (activity.payHandler.status == 1 && activity.payHandler.data != null) {
                    activity.orderId = activity.payHandler.payOrderId;
                    activity.orderPayList = activity.payHandler.payList;

                    if (activity.payHandler.needsVerify()) {
                        activity.uiHandler.sendEmptyMessage(702);
                    } else {
                        activity.uiHandler.sendEmptyMessage(12);
                    }
                } else {
                    // A refusal is split into 701, which starts the mobile verification flow, and
                    // 13, which only shows a failure toast.
                    if (activity.payHandler.needsMobileVerify()) {
                        activity.uiHandler.sendEmptyMessage(701);
                    } else {
                        activity.uiHandler.sendEmptyMessage(13);
                    }
                }
            } else {
                StatSender sender = new StatSender(activity, resultCode, "global/pay.json");
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, sender);
                activity.uiHandler.sendEmptyMessage(3);
            }

            activity.submitting = false;
        } else {
            activity.submitting = false;
        }
    }
}
