/*
 * Sends one request to the api/v1/activity/detail endpoint and reports the outcome to the activity
 * through its uiHandler. The constructor captures the page, sort, filter and stock values. run
 * builds the query from those values, the header preferences and the saved user tag, and has the
 * response parsed into a new handler stored on the activity. It then reads that handler's message
 * and content flag to choose which message codes to send, and sends none if the activity is
 * finishing or has no UI handler.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.handler.BrandDiscountDetailSpringHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads activity detail data from the API (api/v1/activity/detail).
 * Builds a parameter map from SharedPreferences and request fields,
 * sends the request, and dispatches UI messages based on the result.
 *   - uiHandler.sendEmptyMessage(222) when the response status is "1"
 *   - uiHandler.sendEmptyMessage(333) when the response status is not "1"
 *   - uiHandler.sendEmptyMessage(444) when the request fails
 *   - optionally sends the given successWhat after 222
 */
class ActivityDetailLoader implements Runnable {

    private final BrandDiscountDetailSpringActivity activity;
    private final int pageNumber;
    private final String sort;
    private final String itemPerPage;
    private final String shelfId;
    private final String categoryId;
    private final String jumeiPrice;
    private final String brandId;
    private final String functionIds;
    private final boolean onlySell;
    /**
     * Extra message code sent right after 222 when the answer has content; -1 means no extra
     * message is sent.
     */
    private final int successWhat;

    ActivityDetailLoader(BrandDiscountDetailSpringActivity activity,
                         int pageNumber, String sort, String itemPerPage,
                         String shelfId, String categoryId, String jumeiPrice,
                         String brandId, String functionIds, boolean onlySell,
                         int successWhat) {
        this.activity = activity;
        this.pageNumber = pageNumber;
        this.sort = sort;
        this.itemPerPage = itemPerPage;
        this.shelfId = shelfId;
        this.categoryId = categoryId;
        this.jumeiPrice = jumeiPrice;
        this.brandId = brandId;
        this.functionIds = functionIds;
        this.onlySell = onlySell;
        this.successWhat = successWhat;
    }

    @Override
    public void run() {
        final String apiPath = "api/v1/activity/detail";
        Map<String, String> params = new HashMap<String, String>();
        // A new handler is created and stored on each run before the request, so message and
        // hasContent are read from this response rather than from an earlier one.
        activity.detailHandler = new BrandDiscountDetailSpringHandler();
        params.put("type", "partner");
        params.put("label", activity.partnerId);
        params.put("page", String.valueOf(pageNumber));
        // Only sort is left out when null; the other filter values are put as given, even when
        // empty.
        if (sort != null) {
            params.put("sort", sort);
        }
        params.put("item_per_page", itemPerPage);
        params.put("shelf_id", shelfId);
        params.put("filter_category_id", categoryId);
        params.put("filter_jumei_price", jumeiPrice);
        params.put("filter_brand_id", brandId);
        params.put("filter_function_ids", functionIds);
        // With onlySell false the filter_status key is still put, mapped to null.
        if (onlySell) {
            params.put("filter_status", "onsell");
        } else {
            params.put("filter_status", null);
        }
        // Site and client version come from the activity's header preferences, with "bj" and
        // "3.174" used when no value is stored.
        params.put("site", activity.httpHeadPrefs.getString("site", "bj"));
        params.put("platform", "android");
        params.put("client_v", activity.httpHeadPrefs.getString("client_v", "3.174"));
        params.put("source", ApiConfig.sourceChannel);
        String savedUserId = activity.getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("userTagId", "0");
        // The user tag is sent only when it is non-empty and not the stored default "0"; for
        // example a saved "0" or "" leaves user_tag_id out.
        if (!TextUtils.isEmpty(savedUserId) && !"0".equals(savedUserId)) {
            params.put("user_tag_id", savedUserId);
        }
        int networkResult = NetworkRequest.getRequest(activity, ApiConfig.imageUrlDefault, apiPath, params, activity.detailHandler);
        // Once the screen is finishing or has no UI handler, the result is dropped and no message
        // is sent.
        if (activity.uiHandler == null || activity == null || activity.isFinishing()) {
            return;
        }
        // In each branch enterSourceName is set before the message goes out. On success it holds
        // the server message; for any other result code it holds the error text built for that
        // code.
        if (networkResult == 1) {
            JuMeiBaseActivity.enterSourceName = activity.detailHandler.message;
            if ("1".equals(activity.detailHandler.hasContent)) {
                activity.uiHandler.sendEmptyMessage(222);
                // Example: a successWhat of 5 sends 222 and then 5, while -1 sends only 222.
                if (successWhat != -1) {
                    activity.uiHandler.sendEmptyMessage(successWhat);
                }
            } else {
                activity.uiHandler.sendEmptyMessage(333);
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(networkResult, new StatSender(activity, networkResult, apiPath));
            activity.uiHandler.sendEmptyMessage(444);
        }
    }
}
