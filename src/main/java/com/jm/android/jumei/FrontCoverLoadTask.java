/*
 * Fetches front-cover data with a synchronous API post and tells a handler when there is a cover
 * to show. The install flags are updated before the first-open and first-install values are read
 * from ApiConfig.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.jm.android.jumei.handler.FrontCoverHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class FrontCoverLoadTask
        implements Runnable {

    FrontCoverLoadTask(SpecialTimeSaleActivity activity, Context context, Handler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        FrontCoverHandler coverHandler = new FrontCoverHandler();
        AppPreferences.getInstance(activity).updateInstallFlags();
        HashMap params = new HashMap();
        params.put("is_first_open", ApiConfig.firstOpenFlag);
        params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
        int status = NetworkRequest.postApi(context, "account/front_cover.json", params, coverHandler);
        // The result is dropped when the handler or context is missing or the activity is
        // finishing, and context must be an Activity for this cast.
        if (handler == null || context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // On status 1 the parsed handler becomes the shared instance even when its result is not
        // 1, and message 207 is sent only when the result is 1.
        if (status == 1) {
            if (coverHandler.result == 1)
                handler.sendEmptyMessage(207);
            FrontCoverHandler.setInstance(coverHandler);
        }
    }

    final SpecialTimeSaleActivity activity;
    final Context context;
    final Handler handler;
}
