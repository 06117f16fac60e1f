/*
 * Loads the deal cards from "api/v1/deal/cards" on a worker thread and reports to the activity's
 * uiHandler. run builds the query from site, card ids, the stored user tag and the first-open
 * flags, then makes a cached request; if that fails, it retries once with refresh forced. On
 * success the parsed SpecialSellingDealHandler becomes the shared instance, and message 222
 * carries page, sort and rows_per_page "10". On failure the error text goes to
 * JuMeiBaseActivity.enterSourceName and message 444 is sent. The flag block writes static
 * ApiConfig fields shared with the other load tasks.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class SellingDealLoadTask
    implements Runnable
{
    final SpecialTimeSaleActivity activity;
    final String site;
    final String cardIds;
    final boolean refresh;
    final String page;
    final String sort;
    /**
     * Created lazily on the first run and then kept, so running the same task again reuses one
     * handler object; a value set before run is used as it is.
     */
    protected SpecialSellingDealHandler handler;
    SellingDealLoadTask(SpecialTimeSaleActivity activity, String site, String cardIds, boolean refresh, String page, String sort)
    {
        this.activity = activity;
        this.site = site;
        this.cardIds = cardIds;
        this.refresh = refresh;
        this.page = page;
        this.sort = sort;
    }
    
    @Override
    public void run()
    {
        Map<String, String> param = new HashMap<String, String>();
        if (site != null) {
            param.put("site", site);
        }
        // Left out when null; site follows the same rule.
        if(cardIds != null){
            param.put("card_ids", cardIds);
        }
        param.put("platform", "android");
        param.put("client_v", activity.httpPrefs.getString("client_v", "3.174"));
        param.put("source", ApiConfig.sourceChannel);

        SharedPreferences users = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userTagId = users.getString("userTagId", "0");

        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }

        SharedPreferences httpHead = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        long appFirstSuccTime = httpHead.getLong("app_first_succ_time", 0);
        int appTrackCount = httpHead.getInt("app_track_count_v190", -1);
        // Any positive track count sets the "0" flags. With no count, the stored first-success
        // seconds decide, and a stored value of 0 or 1 counts as a first open.
        if (appTrackCount > 0) {
            // 非初次打开
            ApiConfig.isDebugBuild = false;
            ApiConfig.appFirstInstallFlag = "0";
            ApiConfig.firstOpenFlag = "0";
        } else {
            if (appFirstSuccTime > 1) {
                // 不是首次打开
                long current = System.currentTimeMillis() / 1000;
                long uptime = current - appFirstSuccTime;
                // Example: 20 hours after the first success the uptime is 72000, below 86400, so
                // "1" is sent; after 25 hours it is 90000, so "0" is sent.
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
        if(handler == null){
            handler = new SpecialSellingDealHandler();
        }
        
        ArrayList<JsonCallback> callback = new ArrayList<JsonCallback>();
        ret = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/deal/cards", param, handler, callback, bRet, 60 * 60 * 60,
                false);

        // Stamps the first-success time, in seconds, only on a successful load while the stored
        // value is still below 1.
        if ((1 == ret) && (appFirstSuccTime < 1)) {
            httpHead.edit().putLong("app_first_succ_time", System.currentTimeMillis() / 1000).commit();
        }

        if (1 != ret) {
            // 请求失败时强制重试
            callback.clear();
            bRet = true;
            ret = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/deal/cards", param, handler, callback, bRet, 60 * 60 * 60,
                    true);
        }

        if (activity.uiHandler != null) {
            if (activity != null && !activity.isFinishing()) {
                if (1 == ret) {
                    // When a callback entry is present, the first one is installed instead of
                    // handler.
                    if (callback.size() > 0) {
                        SpecialSellingDealHandler.setInstance((SpecialSellingDealHandler) callback.get(0));
                    } else {
                        SpecialSellingDealHandler.setInstance(handler);
                    }

                    Message msg = activity.uiHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    msg.what = 222;

                    bundle.putString("page", page);
                    bundle.putString("rows_per_page", "10");
                    bundle.putString("sort", sort);
                    msg.setData(bundle);
                    activity.uiHandler.sendMessage(msg);
                } else {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(ret, new StatSender(
                            activity, ret, "api/v1/deal/cards"));
                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
                }
            }
        }
    }
}
