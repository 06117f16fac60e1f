/*
 * Fetches one page of a partner activity's product list and reports the outcome as messages on the
 * activity's uiHandler. The constructor captures the page number and filter values. run() builds
 * the query map from them, the activity's partnerId, the stored site and client_v values and an
 * optional user tag. It then calls NetworkRequest.getRequest with a fresh
 * BrandDiscountDetailSpringHandler stored on the activity, and afterwards reads the parsed fields
 * from that handler. The request runs inline and returns an int result, so the caller's thread
 * waits for the whole round trip.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.jumei.handler.BrandDiscountDetailSpringHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class ActivityDetailFetchTask implements Runnable {

    final BrandDiscountDetailActivity activity;
    final int page;
    final String sort;
    final String itemPerPage;
    final String shelfId;
    final String categoryId;
    final String priceFilter;
    final String brandId;
    final String functionIds;
    final boolean onSellOnly;
    /**
     * Extra message sent after 222 on a successful fetch that has content; -1 means no extra
     * message.
     */
    final int successMessageId;

    ActivityDetailFetchTask(BrandDiscountDetailActivity activity, int page,
                            String sort, String itemPerPage, String shelfId, String categoryId,
                            String priceFilter, String brandId, String functionIds,
                            boolean onSellOnly, int successMessageId) {
        this.activity = activity;
        this.page = page;
        this.sort = sort;
        this.itemPerPage = itemPerPage;
        this.shelfId = shelfId;
        this.categoryId = categoryId;
        this.priceFilter = priceFilter;
        this.brandId = brandId;
        this.functionIds = functionIds;
        this.onSellOnly = onSellOnly;
        this.successMessageId = successMessageId;

    }

    @Override
    public void run() {
        Map<String, String> request = new HashMap<String, String>();
        // Each run replaces the activity's handler, so brandDetailHandler holds the latest
        // response; BrandDiscountScrollListener reads its pageCount to decide whether another page
        // exists.
        activity.brandDetailHandler = new BrandDiscountDetailSpringHandler();

        request.put("type", "partner");
        request.put("label", activity.partnerId);
        request.put("page", String.valueOf(page));
        // sort is left out of the map when null, while every other filter key is put even when its
        // value is empty or null.
        if (sort != null)
            request.put("sort", sort);
        request.put("item_per_page", itemPerPage);
        request.put("shelf_id", shelfId);
        request.put("filter_category_id", categoryId);
        request.put("filter_jumei_price", priceFilter);
        request.put("filter_brand_id", brandId);
        request.put("filter_function_ids", functionIds);
        // onSellOnly adds filter_status=onsell; otherwise the key is still present, mapped to
        // null.
        if (onSellOnly)
            request.put("filter_status", "onsell");
        else
            request.put("filter_status", null);
        request.put(
                "site",
                activity.httpHeadPrefs.getString("site", "bj"));
        request.put("platform", "android");
        request.put("source", ApiConfig.sourceChannel);
        request.put(
                "client_v",
                activity.httpHeadPrefs.getString("client_v", "3.174"));
        SharedPreferences sharedPrefs = activity.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // A missing preference defaults to "0", so the user_tag_id key is added only for a stored,
        // non-empty tag other than "0".
        String userTagId = sharedPrefs.getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            request.put("user_tag_id", userTagId);
        }

        // A result of 1 counts as success; any other value is treated as an error code and handed
        // to getErrorMessage below.
        int result = NetworkRequest.getRequest(activity,
                ApiConfig.imageUrlDefault, "api/v1/activity/detail", request,
                activity.brandDetailHandler);
        // Nothing is sent when uiHandler is null or the activity is finishing.
        if (activity.uiHandler != null) {
            if (activity != null && !activity.isFinishing()) {
                // On success the handler's message goes into the shared static enterSourceName.
                // hasContent "1" then sends 222, followed by successMessageId unless it is -1, and
                // any other hasContent value sends 333.
                if (result == 1) {
                    JuMeiBaseActivity.enterSourceName = activity.brandDetailHandler.message;
                    if ("1".equals(activity.brandDetailHandler.hasContent)) {
                        activity.uiHandler.sendEmptyMessage(222);
                        if (successMessageId != -1)
                            activity.uiHandler
                                    .sendEmptyMessage(successMessageId);
                    } else {
                        activity.uiHandler.sendEmptyMessage(333);
                    }
                } else {
                    // On failure enterSourceName gets the error text for this result code, with a
                    // StatSender built for the same endpoint, and 444 is sent.
                    JuMeiBaseActivity.enterSourceName = NetworkRequest
                            .getErrorMessage(result, new StatSender(activity, result,
                                    "api/v1/activity/detail"));
                    activity.uiHandler.sendEmptyMessage(444);
                }
            }
        }
    }
}
