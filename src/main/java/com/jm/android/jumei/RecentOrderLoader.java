/*
 * Background task that fetches the most recent order over HTTPS into a new MyJMExpressInfoHandler
 * stored on the activity. It then posts 1101 when the response has items, 1102 when it has none,
 * and 1103 when the request fails. MoreActivityHandler handles 1101 by calling bindExpressInfo.
 * ExpressInfoClickListener later reads the logistics URL from this same handler.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.handler.MyJMExpressInfoHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class RecentOrderLoader implements Runnable {
    final MoreActivity activity;

    RecentOrderLoader(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void run() {
        // The handler is replaced before the request, so anything reading
        // activity.expressInfoHandler during the call sees the new object, not the previous
        // result.
        activity.expressInfoHandler = new MyJMExpressInfoHandler();
        // request parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        // client_v and site come from the "httphead" preferences, with fixed fallbacks, the same
        // way AccountInfoLoader sets them.
        params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                .getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site",
                activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        int code = NetworkRequest.requestHttps(activity,
                ApiConfig.secureUrlDefault, "v1/order/recent",
                params, activity.expressInfoHandler);

        // Nothing is posted once the activity is finishing.
        if (activity.refreshHandler != null && activity != null
                && !activity.isFinishing()) {

            if (code == 1) {
                // 执行成功
                if (activity.expressInfoHandler.hasItems) {
                    JuMeiBaseActivity.enterSourceName = activity.expressInfoHandler.message;
                    activity.refreshHandler
                            .sendEmptyMessage(1101);
                } else {
                    JuMeiBaseActivity.enterSourceName = activity.expressInfoHandler.message;
                    activity.refreshHandler
                            .sendEmptyMessage(1102);
                }
            } else {
                // 执行失败
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(code,
                        new StatSender(activity,
                                code, "v1/order/recent"));
                // The error text comes from getErrorMessage, with a StatSender reporting this
                // path.
                activity.refreshHandler
                        .sendEmptyMessage(1103);
            }
        }
    }
}
