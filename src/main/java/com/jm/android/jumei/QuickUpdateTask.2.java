package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.List;

class QuickUpdateTask implements Runnable {
    final ShopCartExpiredActivity activity;
    final List items;

    QuickUpdateTask(ShopCartExpiredActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        String params = activity.buildDeleteParams(items);
        // With nothing to delete, no request is sent and no message is posted.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        String url = "cart/quick_update.json";
        // global "1" selects the overseas endpoint; any other value, null included, uses cart.
        if ("1".equals(activity.global)) {
            url = "global/quick_update.json";
        }
        activity.requestParams.put("items", params);
        int result = NetworkRequest.requestApiHttps(activity, url, activity.requestParams,
                activity.cartHandler);
        // handler43 gets 1 on success, 2 when the server refuses and 3 on network failure.
        if (activity.handler43 != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.cartHandler.message;
                if (activity.cartHandler.status == 1) {
                    activity.handler43
                            .sendEmptyMessage(1);
                } else {
                    activity.handler43.sendEmptyMessage(2);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, url));
                activity.handler43.sendEmptyMessage(3);
            }
        }
    }
}
