/*
 * Loads the magic-box text list on a background thread and reports to MagicActivity's
 * resultHandler. A fresh MagicListHandler is stored in activity.listHandler before the cached
 * post. It is replaced by the first entry of the callback list when that list is non-empty, and
 * MagicUiHandler later reads whichever handler holds the parsed data. The outcome is posted as
 * code 666, 777 or 888.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MagicListRunnable implements Runnable {
    final MagicActivity activity;

    MagicListRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listHandler = new MagicListHandler();
        HashMap<String, String> hashMap = new HashMap<>();
        List<JsonCallback> arrayList = new ArrayList<>();
        int requestCachedPost = NetworkRequest.requestCachedPost(activity.appContext, ApiConfig.webApiUrl, "magic_box/show.json", hashMap, activity.listHandler, arrayList, false, 432000L, false);
        // Nothing is posted when the activity is finishing or when resultHandler or appContext is
        // null.
        if (activity.resultHandler != null && activity.appContext != null && !activity.isFinishing()) {
            Message message = new Message();
            if (requestCachedPost == 1) {
                if (arrayList.size() > 0) {
                    activity.listHandler = (MagicListHandler) arrayList.get(0);
                }
                JuMeiBaseActivity.enterSourceName = activity.listHandler.message;
                // Result 1 clears the shared message and posts 666. Any other result posts 777
                // with the server message, and a failed request posts 888 with the error text for
                // its return value.
                if (1 == activity.listHandler.result) {
                    JuMeiBaseActivity.enterSourceName = "";
                    message.what = 666;
                    activity.resultHandler.sendMessage(message);
                    return;
                }
                message.what = 777;
                activity.resultHandler.sendMessage(message);
                return;
            }
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(requestCachedPost, new StatSender(activity.appContext, requestCachedPost, "magic_box/show.json"));
            message.what = 888;
            activity.resultHandler.sendMessage(message);
        }
    }
}
