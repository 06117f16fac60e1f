/*
 * Loads navigation data from "api/v1/ad/common" with type "set_nav" on a worker thread and reports
 * to the activity's uiHandler. Its query uses the activity's positionArg, site, the stored user
 * tag and the first-open flags. One cached request is made, and a failure triggers one forced
 * retry. On success the parsed SpecialSellingNavHandler becomes the shared instance, and message
 * 224 is sent with navIndex as msg.obj and an empty bundle. On failure the error text goes to
 * JuMeiBaseActivity.enterSourceName and message 444 is sent.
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
import java.util.Map;

class SellingNavLoadTask implements Runnable
    {
        final SpecialTimeSaleActivity activity;
        final String site;
        final boolean refresh;
        /**
         * Not used in the request; it is only returned as msg.obj.
         */
        final int navIndex;
        SellingNavLoadTask(SpecialTimeSaleActivity activity, String site, boolean refresh,int navIndex)
        {
            this.activity = activity;
            this.site = site;
            this.refresh = refresh;
            this.navIndex = navIndex;
        }

        @Override
        public void run()
        {
            Map<String, String> param = new HashMap<String, String>();
            // A null or empty positionArg is replaced with "home" on the activity itself, so later
            // readers of that field also see "home".
            if(TextUtils.isEmpty(activity.positionArg)){
                activity.positionArg = "home";
            }
            param.put("position", activity.positionArg);
            if (site != null)
                param.put("site", site);
            param.put("platform", "android");
            param.put("client_v", activity.httpPrefs.getString("client_v", "3.174"));
            param.put("source", ApiConfig.sourceChannel);
            param.put("type", "set_nav");
            SharedPreferences users = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
            String userTagId = users.getString("userTagId", "0");

            if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
                param.put("user_tag_id", userTagId);
            }

            SharedPreferences httpHead = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
            long appFirstSuccTime = httpHead.getLong("app_first_succ_time", 0);
            int appTrackCount = httpHead.getInt("app_track_count_v190", -1);
            // Follows the same first-open rule as the other load tasks. A positive track count
            // gives "0". Otherwise, a stored first-success time above 1 gives "1" only when 0 to
            // 86399 seconds have passed since it, and no stored time gives "1".
            if (appTrackCount > 0) {
                // 非初次打开
                ApiConfig.isDebugBuild = false;
                ApiConfig.appFirstInstallFlag = "0";
                ApiConfig.firstOpenFlag = "0";
            } else {
                if (appFirstSuccTime > 1) {
                    // 不是首次打开
                    long current = System.currentTimeMillis() / 1000;
                    // Example: a stored 5000 and a current 55000 give an uptime of 50000, so the
                    // flags are "1".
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
            // Runs once the static flags are set and before they are copied into the query.
            prefs.updateInstallFlags();
            param.put("is_first_open", ApiConfig.firstOpenFlag);
            param.put("appfirstinstall", ApiConfig.appFirstInstallFlag);

            int ret;

            boolean bRet = refresh;
            SpecialSellingNavHandler cHandler = new SpecialSellingNavHandler();
            ArrayList<JsonCallback> callback = new ArrayList<JsonCallback>();

            ret = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/ad/common", param, cHandler, callback, bRet, 60 * 60 * 60,
                    false);

            // The time is recorded only on a success while the stored value is still below 1, so
            // the one-day window counts from that request.
            if ((1 == ret) && (appFirstSuccTime < 1)) {
                httpHead.edit().putLong("app_first_succ_time", System.currentTimeMillis() / 1000).commit();
            }

            if (1 != ret) {
                // 请求失败时强制重试
                callback.clear();
                bRet = true;
                ret = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/ad/common", param, cHandler, callback, bRet, 60 * 60 * 60,
                        true);
            }

            if (activity.uiHandler != null) {
                if (activity != null && !activity.isFinishing()) {
                    if (1 == ret) {
                        // When a callback entry is present, the first one wins over cHandler.
                        if (callback.size() > 0) {
                            SpecialSellingNavHandler.setInstance((SpecialSellingNavHandler) callback.get(0));
                        } else {
                            SpecialSellingNavHandler.setInstance(cHandler);
                        }

                        Message msg = activity.uiHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        // navIndex is boxed to an Integer here, and the bundle stays empty.
                        msg.obj = navIndex;
                        msg.what = 224;
                        msg.setData(bundle);
                        activity.uiHandler.sendMessage(msg);

                    } else {
                        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(ret, new StatSender(
                                activity, ret, "api/v1/ad/common"));
                        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
                    }

                }
            }
        }
    }
