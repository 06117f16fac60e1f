/*
 * For a logged-in user, requests the number of orders with status "1". On success it saves the
 * count through SpecialTimeSaleActivity.saveUnpaidOrderCount and posts 206 to the given handler. A
 * failed request stores the error text and posts 444, and a logged-out user sends no request.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.jumei.handler.OrderNumHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.WebTools;

import java.util.HashMap;
import java.util.Map;

final class OrderCountTask implements Runnable {
    final Context context;
    final Handler handler;

    OrderCountTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        OrderNumHandler orderNumHandler = new OrderNumHandler();
        Map<String, String> params = new HashMap();
        params.put("status", "1");
        if (WebTools.isLoggedIn(this.context)) {
            int result = NetworkRequest.postApi(this.context, "order/quantity_by_status.json", params, orderNumHandler);
            // context is cast to Activity, so it must be an Activity or a ClassCastException is
            // thrown.
            if (this.handler != null && this.context != null && !((Activity) this.context).isFinishing()) {
                if (result != 1) {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.context, result, "order/quantity_by_status.json"));
                    this.handler.sendEmptyMessage(444);
                } else if (orderNumHandler.result == 1 && !TextUtils.isEmpty(orderNumHandler.num)) {
                    // Integer.valueOf throws NumberFormatException when num is not a decimal
                    // integer. Example: "3" saves 3.
                    SpecialTimeSaleActivity.saveUnpaidOrderCount(this.context, Integer.valueOf(orderNumHandler.num).intValue());
                    this.handler.sendEmptyMessage(206);
                }
            }
        }
    }
}
