/*
 * Loads the mall home data, replaces the shared AppHandlers.mallHandler with the parsed result and
 * posts a result code to the activity's handler18. Before the request it writes pageTitle, two
 * requestParams2 entries and a new dataItems list on the activity. A failed first request is
 * retried with both flags true. Then 222 means the server code was 1, 333 means another server
 * code, and 444 means the request failed. enterSourceName is set before each post.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JuMeiMallHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.tools.AppHandlers;
import com.jm.android.net.NetworkRequest;

import com.jm.android.net.ApiConfig;

import java.util.ArrayList;

class MallDataLoader implements Runnable {
    final JuMeiMallActivity activity;
    final boolean forceRefresh;

    MallDataLoader(final JuMeiMallActivity activity,
                   final boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        activity.pageTitle = "mall/home_v2.json";
        activity.requestParams2.put("appfirstinstall",
                ApiConfig.defaultFalse);
        activity.requestParams2.put("is_first_open", ApiConfig.firstOpenFlag);
        // dataItems gets a fresh list on each run, so handlers parsed in an earlier run are not
        // reused.
        activity.dataItems = new ArrayList<>();
        int i = NetworkRequest.requestCachedGet(activity, ApiConfig.webApiUrl,
                activity.pageTitle, activity.requestParams2,
                AppHandlers.mallHandler, activity.dataItems,
                forceRefresh, 216000L, false);
        // The handler and finishing checks come before the retry, so a closed screen skips the
        // second request too.
        if ((activity.handler18 != null) && (activity != null)
                && (!activity.isFinishing())) {
            if (1 != i) {
                activity.dataItems.clear();
                // retry, this time allowing the cached response
                i = NetworkRequest.requestCachedGet(activity,
                        ApiConfig.webApiUrl, activity.pageTitle, activity.requestParams2,
                        AppHandlers.mallHandler, activity.dataItems,
                        true, 216000L, true);
            }
            // On success with an empty dataItems, the existing mallHandler is kept. Its code and
            // message then decide between 222 and 333.
            if (i == 1) {
                if (activity.dataItems.size() > 0) {
                    AppHandlers.mallHandler = (JuMeiMallHandler) activity.dataItems.get(0);
                }
                JuMeiBaseActivity.enterSourceName = AppHandlers.mallHandler.message;
                if (AppHandlers.mallHandler.code == 1) {
                    activity.handler18
                            .sendEmptyMessage(222);
                }else {
                    activity.handler18
                            .sendEmptyMessage(333);
                }
            }else {
                // The error text is derived from the failing result code and the request path.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i,
                        new StatSender(activity,
                                i, activity.pageTitle));
                activity.handler18
                        .sendEmptyMessage(444);
            }
        }
    }
}
