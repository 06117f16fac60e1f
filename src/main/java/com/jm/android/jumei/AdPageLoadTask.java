/*
 * Loads the ad page data on a worker thread and reports the outcome to the activity's uiHandler.
 * run builds the query from the constructor values, the stored user tag and the first-open flags.
 * It then calls requestCachedGet on "api/v1/ad/page" and, if that fails, retries once with refresh
 * forced. On success the parsed SpecialSellingCardHandler becomes the shared instance, and message
 * 223 carries page, sort and currentValue. On failure the error text goes to
 * JuMeiBaseActivity.enterSourceName and message 444 is sent. The first-open block writes static
 * ApiConfig fields that the other load tasks also write.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.SpecialSellingCardHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class AdPageLoadTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    /**
     * Sent to the server as the "page" query value and returned in the message bundle as
     * "currentValue"; the page field itself only goes into the bundle.
     */
    final String currentValue;
    final String site;
    final boolean refresh;
    final String page;
    final String sort;

    AdPageLoadTask(SpecialTimeSaleActivity activity, String currentValue, String site, boolean refresh, String page, String sort) {
        this.activity = activity;
        this.currentValue = currentValue;
        this.site = site;
        this.refresh = refresh;
        this.page = page;
        this.sort = sort;

    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<String, String>();
        if (currentValue != null) {
            param.put("page", currentValue);
        }
        if (site != null) {
            param.put("site", site);
        }
        param.put("platform", "android");
        param.put("client_v", activity.httpPrefs.getString("client_v", "3.174"));
        param.put("source", ApiConfig.sourceChannel);

        SharedPreferences users = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userTagId = users.getString("userTagId", "0");

        // Both the stored default "0" and an empty string mean there is no tag, so user_tag_id is
        // left out of the query.
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }

        SharedPreferences httpHead = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        long appFirstSuccTime = httpHead.getLong("app_first_succ_time", 0);
        int appTrackCount = httpHead.getInt("app_track_count_v190", -1);
        // A positive track count forces the "0" flags whatever app_first_succ_time holds;
        // otherwise the stored first-success time, in epoch seconds, decides.
        if (appTrackCount > 0) {
            // 非初次打开
            ApiConfig.isDebugBuild = false;
            ApiConfig.appFirstInstallFlag = "0";
            ApiConfig.firstOpenFlag = "0";
        } else {
            if (appFirstSuccTime > 1) {
                // 不是首次打开
                long current = System.currentTimeMillis() / 1000;
                // Example: a stored 1000000 and a current 1003600 give an uptime of 3600, which is
                // under 86400, so the flags become "1"; a negative uptime falls to the "0" branch.
                long uptime = current - appFirstSuccTime;
                if (uptime > -1 && uptime < (24 * 60 * 60)) {
                    // 安装时长小于一天，标记为初次打开
                    ApiConfig.isDebugBuild = true;
                    ApiConfig.appFirstInstallFlag = "1";
                    ApiConfig.firstOpenFlag = "1";
                } else {
                    ApiConfig.isDebugBuild = false;
                    ApiConfig.appFirstInstallFlag = "0";
                    ApiConfig.firstOpenFlag = "0";
                }
            } else {
                // 首次打开
                ApiConfig.isDebugBuild = true;
                ApiConfig.appFirstInstallFlag = "1";
                ApiConfig.firstOpenFlag = "1";
            }
        }
        AppPreferences prefs = AppPreferences.getInstance(activity.getApplicationContext());
        // Runs after the static flags are assigned and before they are copied into the query.
        prefs.updateInstallFlags();
        param.put("is_first_open", ApiConfig.firstOpenFlag);
        param.put("appfirstinstall", ApiConfig.appFirstInstallFlag);

        int ret;

        boolean bRet = refresh;
        SpecialSellingCardHandler cHandler = new SpecialSellingCardHandler();
        ArrayList<JsonCallback> callback = new ArrayList<JsonCallback>();

        ret = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/ad/page", param, cHandler, callback, bRet, 10 * 60,
                false);

        // The first-success time is recorded only when the stored value is below 1, which covers
        // the default 0. A stored value of exactly 1 is never replaced and is not treated as a
        // real time either.
        if ((1 == ret) && (appFirstSuccTime < 1)) {
            httpHead.edit().putLong("app_first_succ_time", System.currentTimeMillis() / 1000).commit();
        }

        if (1 != ret) {
            // 请求失败时强制重试
            callback.clear();
            bRet = true;
            ret = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/ad/page", param, cHandler, callback, bRet, 60 * 60 * 60,
                    true);
        }

        if (activity.uiHandler != null) {
            if (activity != null && !activity.isFinishing()) {
                if (1 == ret) {
                    // When a callback entry is present, the first one is installed as the shared
                    // card handler in place of cHandler.
                    if (callback.size() > 0) {
                        SpecialSellingCardHandler.setInstance((SpecialSellingCardHandler) callback.get(0));
                    } else {
                        SpecialSellingCardHandler.setInstance(cHandler);
                    }

                    Message msg = activity.uiHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    msg.what = 223;
                    bundle.putString("page", page);
                    bundle.putString("rows_per_page", "10");
                    bundle.putString("sort", sort);
                    bundle.putString("currentValue", currentValue);

                    msg.setData(bundle);
                    activity.uiHandler.sendMessage(msg);

                } else {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(ret, new StatSender(
                            activity, ret, "api/v1/ad/page"));
                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
                }

            }
        }
    }
}
