/*
 * Background task that loads the magic-box list through a cached POST into a fresh
 * MagicListHandler, then posts 666, 777 or 888 to refreshHandler. Before posting, the server
 * message or error text goes into JuMeiBaseActivity.enterSourceName. MoreActivityHandler handles
 * 666 by starting MagicActivity, and handles 777 and 888 by showing a message.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MagicBoxShowLoader implements Runnable {
    final MoreActivity activity;

    MagicBoxShowLoader(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void run() {
        // A new handler is created on each run, so results from an earlier run are not read by
        // mistake.
        activity.magicListHandler = new MagicListHandler();

        // request parameters
        HashMap<String, String> requestParams = new HashMap<>();
        // Collects handlers supplied by the cached request; when one is returned, it replaces
        // magicListHandler before any field is read.
        List<JsonCallback> jsonHandlers = new ArrayList<>();

        // The request has no parameters. The same path string is used again in the error report
        // below.
        int code = NetworkRequest.requestCachedPost(activity,
                ApiConfig.webApiUrl, "magic_box/show.json",
                requestParams, activity.magicListHandler, jsonHandlers, false, 432000L, false);

        if (activity.refreshHandler != null && activity != null
                && !activity.isFinishing()) {

            if (code == 1) {
                // 执行成功
                if (jsonHandlers.size() > 0) {
                    // The cast expects the cached entry to be a MagicListHandler; any other type
                    // throws ClassCastException here.
                    activity.magicListHandler = (MagicListHandler) jsonHandlers
                                                                    .get(0);
                }

                JuMeiBaseActivity.enterSourceName = activity.magicListHandler.message;

                // Result 1 posts 666, and any other result posts 777.
                if (1 == activity.magicListHandler.result) {
                    activity.refreshHandler
                            .sendMessage(activity.refreshHandler
                                    .obtainMessage(666));
                } else {
                    activity.refreshHandler
                            .sendMessage(activity.refreshHandler
                                    .obtainMessage(777));
                }
            } else {

                // 执行失败
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(code,
                        new StatSender(activity,
                                code, "magic_box/show.json"));
                // A failed request posts 888 after storing the error text.
                activity.refreshHandler
                        .sendMessage(activity.refreshHandler
                                .obtainMessage(888));
            }
        }
    }

}
