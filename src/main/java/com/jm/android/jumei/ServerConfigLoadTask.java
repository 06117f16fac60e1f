/*
 * Fetches "config/server.json" from ApiConfig.webApiUrl with no parameters into a new
 * CurrentTimeHandler. The return value and the callback list are never read, and no message
 * reaches the activity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.CurrentTimeHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

class ServerConfigLoadTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final boolean refresh;

    ServerConfigLoadTask(SpecialTimeSaleActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() { // 加载服务器配置信息
        HashMap<String, String> param = new HashMap<String, String>();

        // refresh is passed straight through, and there is no retry on failure.
        boolean bRet = refresh;
        CurrentTimeHandler cHandler = new CurrentTimeHandler();
        ArrayList<JsonCallback> callback = new ArrayList<JsonCallback>();
        NetworkRequest.requestCachedGet(activity, ApiConfig.webApiUrl, "config/server.json", param, cHandler, callback, bRet, 0L,
                false);
    }
}
