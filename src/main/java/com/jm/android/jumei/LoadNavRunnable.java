/*
 * Background job that fetches the brand-sale page's navigation ad set and reports the outcome to
 * the activity's discountHandler. It builds parameters from the "httphead" and "user" preferences
 * and the install flags, then makes a cached GET. If that fails it retries once with a forced
 * refresh. On success the parsed handler becomes the shared SpecialSellingNavHandler instance and
 * message 333 carries payload. On failure an error text is stored and 334 is posted.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.SpecialSellingNavHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LoadNavRunnable - 加载导航数据
 */
class LoadNavRunnable implements Runnable {
    final BrandDiscountNewActivity activity;
    final boolean force;
    final int payload;

    LoadNavRunnable(BrandDiscountNewActivity act, boolean forceRefresh, int code) {
        activity = act;
        force = forceRefresh;
        payload = code;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences prefs = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        params.put("site", prefs.getString("site", "bj"));
        params.put("position", "pop");
        params.put("platform", "android");
        params.put("client_v", prefs.getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("type", "set_nav");

        // A missing tag id, an empty one or "0" leaves user_tag_id out of the request entirely.
        String userTagId = activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            params.put("user_tag_id", userTagId);
        }

        // updateInstallFlags runs before the two ApiConfig flags are read, so any values it sets
        // are the ones sent.
        AppPreferences.getInstance(activity.getApplicationContext()).updateInstallFlags();
        params.put("is_first_open", ApiConfig.firstOpenFlag);
        params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);

        boolean forceRefresh = force;
        SpecialSellingNavHandler handler = new SpecialSellingNavHandler();
        List<JsonCallback> cacheList = new ArrayList();
        int statusCode = NetworkRequest.requestCachedGet(activity,
                ApiConfig.imageUrlDefault, "api/v1/ad/common", params, handler, cacheList, forceRefresh, 1800L, false);

        // The retry passes true both for force refresh and for the last flag. It clears cacheList
        // first so entries from the failed attempt cannot be read below.
        if (1 != statusCode) {
            cacheList.clear();
            statusCode = NetworkRequest.requestCachedGet(activity,
                    ApiConfig.imageUrlDefault, "api/v1/ad/common", params, handler, cacheList, true, 1800L, true);
        }

        if (activity.discountHandler != null && activity != null && !activity.isFinishing()) {
            if (1 == statusCode) {
                // When cacheList holds an entry, its first element becomes the shared instance;
                // otherwise the handler filled by the request does.
                if (cacheList.size() > 0) {
                    SpecialSellingNavHandler.setInstance((SpecialSellingNavHandler) cacheList.get(0));
                } else {
                    SpecialSellingNavHandler.setInstance(handler);
                }

                Message msg = activity.discountHandler.obtainMessage();
                Bundle bundle = new Bundle();
                msg.obj = payload;
                msg.what = 333;
                msg.setData(bundle);
                activity.discountHandler.sendMessage(msg);
            } else {
                // The error text goes into the static enterSourceName, which is visible from any
                // activity, before 334 is posted.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(
                        statusCode, new StatSender(activity, statusCode, "api/v1/ad/common"));
                activity.discountHandler.sendMessage(activity.discountHandler.obtainMessage(334));
            }
        }
    }
}
