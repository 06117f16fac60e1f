/*
 * Loads the home_bottom ads with a cached GET and posts the outcome to the activity's UI handler.
 * It posts 208 when a handler with result 1 is available, 209 when the request succeeded without a
 * usable result, and 210 when the request failed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeBottomAdTask implements Runnable {
    final SpecialTimeSaleActivity activity;

    HomeBottomAdTask(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap();
        params.put("position", "home_bottom");
        params.put("appfirstinstall", ApiConfig.defaultFalse);
        params.put("is_first_open", ApiConfig.firstOpenFlag);
        List<JsonCallback> dataList = new ArrayList();
        // The activity's current jmAdHandler receives the parse, and an entry returned in dataList
        // replaces it below.
        int result = NetworkRequest.requestCachedGet(this.activity, ApiConfig.webApiUrl, "ad/get_ads.json", params, this.activity.jmAdHandler, dataList, true, 300L, false);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (result == 1) {
                // The first element is cast to JMAdHandler, so dataList must hold only that type.
                if (dataList.size() > 0) {
                    this.activity.jmAdHandler = (JMAdHandler) dataList.get(0);
                }
                if (this.activity.jmAdHandler == null || 1 != this.activity.jmAdHandler.result) {
                    this.activity.uiHandler.sendEmptyMessage(209);
                    return;
                } else {
                    this.activity.uiHandler.sendEmptyMessage(208);
                    return;
                }
            }
            // The failure path stores no error text, unlike the tasks that set enterSourceName.
            this.activity.uiHandler.sendEmptyMessage(210);
        }
    }
}
