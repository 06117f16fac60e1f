/*
 * Loads one page of an activity listing and reports to ActiveListActivity through its uiHandler.
 * It builds the query from the constructor fields and the activity's saved preferences, sets the
 * static install flags in ApiConfig, and fetches with a cached GET. If that fails, it retries once
 * with the cache forced on. On success the chosen handler becomes the shared ActiveListHandler
 * instance, and its message and explanation URL are copied into the activity. Message 111 and an
 * optional caller-chosen code are then sent; on failure 444 is sent instead.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.ActiveListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ActiveListLoadTask
implements Runnable {
    /**
     * Target activity: its activityType, httpHeadPrefs and uiHandler are read, and its
     * serverMessage and infoUrl are written.
     */
    final ActiveListActivity activity;
    final String filterBrandId;
    final String filterCategoryId;
    final String filterFunctionIds;
    final String filterJumeiPrice;
    final String itemPerPage;
    final String label;
    /**
     * Extra what-code sent to uiHandler after 111 on success; -1 means none is sent.
     */
    final int messageWhat;
    /**
     * True adds filter_status=onsell; false puts a null value under that key.
     */
    final boolean onsellOnly;
    final String page;
    final String shelfId;
    final String sort;
    /**
     * Used as the cache flag of the first request only; the retry always passes true.
     */
    final boolean useCache;

    ActiveListLoadTask(ActiveListActivity activeListActivity, String label, String sort, String page, String itemPerPage, String shelfId, String filterCategoryId, String filterJumeiPrice, String filterBrandId, String filterFunctionIds, boolean onsellOnly, boolean useCache, int messageWhat) {
        this.activity = activeListActivity;
        this.label = label;
        this.sort = sort;
        this.page = page;
        this.itemPerPage = itemPerPage;
        this.shelfId = shelfId;
        this.filterCategoryId = filterCategoryId;
        this.filterJumeiPrice = filterJumeiPrice;
        this.filterBrandId = filterBrandId;
        this.filterFunctionIds = filterFunctionIds;
        this.onsellOnly = onsellOnly;
        this.useCache = useCache;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        String userTagId;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", this.activity.activityType);
        params.put("label", this.label);
        // sort is left out when null, while the other constructor fields are put even if they are
        // null.
        if (this.sort != null) {
            params.put("sort", this.sort);
        }
        params.put("page", this.page);
        params.put("item_per_page", this.itemPerPage);
        params.put("shelf_id", this.shelfId);
        params.put("filter_category_id", this.filterCategoryId);
        params.put("filter_jumei_price", this.filterJumeiPrice);
        params.put("filter_brand_id", this.filterBrandId);
        params.put("filter_function_ids", this.filterFunctionIds);
        if (this.onsellOnly) {
            params.put("filter_status", "onsell");
        } else {
            params.put("filter_status", null);
        }
        // site and client_v come from the activity's httphead preferences, with fixed defaults
        // when unset.
        params.put("site", this.activity.httpHeadPrefs.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ApiConfig.sourceChannel);
        params.put("client_v", this.activity.httpHeadPrefs.getString("client_v", "3.174"));
        userTagId = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userTagId", "0");
        // Only a real tag is sent: an empty value or the default "0" leaves user_tag_id out.
        if (!TextUtils.isEmpty((CharSequence)userTagId) && !"0".equals(userTagId)) {
            params.put("user_tag_id", userTagId);
        }
        SharedPreferences httpHead = this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        // firstSuccTime is in seconds, since it is compared with currentTimeMillis()/1000 below;
        // trackCount reads as -1 when unset.
        long firstSuccTime = httpHead.getLong("app_first_succ_time", 0L);
        int trackCount = httpHead.getInt("app_track_count_v190", -1);
        // counts as a first install only within one day of the first successful start
        if (trackCount > 0) {
            // Any positive track count marks the install as not new, whatever the time since the
            // first start.
            ApiConfig.isDebugBuild = false;
            ApiConfig.appFirstInstallFlag = "0";
            ApiConfig.firstOpenFlag = "0";
        } else if (firstSuccTime > 1L) {
            // Seconds since the first successful start. For example, a start 3600 s ago gives
            // 3600, which is inside the 86400-second window, so the flags become "1".
            long elapsed = System.currentTimeMillis() / 1000L - firstSuccTime;
            // A negative elapsed value, or one of 86400 or more, sets the not-first-install flags.
            if (-1 < elapsed && elapsed < 86400L) {
                ApiConfig.isDebugBuild = true;
                ApiConfig.appFirstInstallFlag = "1";
                ApiConfig.firstOpenFlag = "1";
            } else {
                ApiConfig.isDebugBuild = false;
                ApiConfig.appFirstInstallFlag = "0";
                ApiConfig.firstOpenFlag = "0";
            }
        } else {
            // No positive track count and no recorded first-success time (0 or 1) is treated as a
            // first install.
            ApiConfig.isDebugBuild = true;
            ApiConfig.appFirstInstallFlag = "1";
            ApiConfig.firstOpenFlag = "1";
        }
        AppPreferences.getInstance(this.activity.getApplicationContext()).updateInstallFlags();
        params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
        // Collects handlers passed back by requestCachedGet; when it is non-empty, its first entry
        // becomes the shared instance instead of handler.
        List<JsonCallback> cachedResults = new ArrayList<JsonCallback>();
        ActiveListHandler handler = new ActiveListHandler();
        // A result of 1 means success; any other value is an error code later passed to
        // getErrorMessage.
        int result = NetworkRequest.requestCachedGet(this.activity, ApiConfig.imageUrlDefault, "api/v1/activity/detail", params, handler, cachedResults, this.useCache, 5L, false);
        if (1 != result) {
            // Cleared so nothing from the failed attempt can be picked as the shared instance. The
            // retry forces the cache flag on and sets the last flag to true.
            cachedResults.clear();
            result = NetworkRequest.requestCachedGet(this.activity, ApiConfig.imageUrlDefault, "api/v1/activity/detail", params, handler, cachedResults, true, 5L, true);
        }
        // The activity may have finished while the request blocked; in that case no state is
        // written and no message is sent.
        if (this.activity.uiHandler == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (result == 1) {
            if (cachedResults.size() > 0) {
                // The cast assumes the collected entry is an ActiveListHandler.
                ActiveListHandler.setInstance((ActiveListHandler)cachedResults.get(0));
            } else {
                ActiveListHandler.setInstance(handler);
            }
            this.activity.serverMessage = ActiveListHandler.getInstance().message;
            this.activity.infoUrl = ActiveListHandler.getInstance().explain;
            Message message = this.activity.uiHandler.obtainMessage();
            // 111 is always sent on success, before the optional messageWhat.
            message.what = 111;
            this.activity.uiHandler.sendMessage(message);
            if (-1 == this.messageWhat) return;
            this.activity.uiHandler.sendEmptyMessage(this.messageWhat);
            return;
        }
        // On failure, serverMessage holds the built error text, and 444 is posted.
        this.activity.serverMessage = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "api/v1/activity/detail"));
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
    }
}
