/*
 * Sends a quick_update request off the UI thread in one of two modes fixed by the constructor.
 * From ShopCarActivity, it uploads the item string through the activity's shared requestParams and
 * cartHandler. It then refreshes both summaries and posts 19 or 14 depending on mode, or an error
 * code. From ShopCartExpiredActivity, it deletes the given expired items and reports to
 * expiredHandler. Both paths set JuMeiBaseActivity.enterSourceName before posting, so the
 * receiving handler can show the server text.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.List;

/**
 * 异步快速刷新任务
 */
class QuickUpdateTask implements Runnable{
    final ShopCarActivity shopCarActivity;
    final StringBuffer itemsBuffer;
    /**
     * 0 posts 19 on success and 1 posts 14; any other value posts nothing on success.
     */
    final int mode;
    /**
     * Set only for expired-item deletion; when non-null, run calls deleteExpired instead.
     */
    final ShopCartExpiredActivity activity;
    final List items;
    
    QuickUpdateTask(ShopCarActivity activity, StringBuffer buffer, int mod){
        shopCarActivity = activity;
        itemsBuffer = buffer;
        mode = mod;
        this.activity = null;
        items = null;
    }

    /**
     * Expired mode. The cart fields are null and are never read.
     */
    QuickUpdateTask(ShopCartExpiredActivity activity, List items) {
        this.activity = activity;
        this.items = items;
        shopCarActivity = null;
        itemsBuffer = null;
        mode = 0;
    }

    @Override
    public void run() {
        if (activity != null) {
            deleteExpired();
            return;
        }
        String apiPath;
        if (shopCarActivity.globalMode) {
            apiPath = "global/quick_update.json";
        } else {
            apiPath = "cart/quick_update.json";
        }
        // Overwrites the items key in the activity's shared requestParams map, so any other
        // entries already in it are sent as well.
        shopCarActivity.requestParams.put("items", itemsBuffer.toString());
        int resultCode = NetworkRequest.requestApiHttps(shopCarActivity, apiPath, shopCarActivity.requestParams, shopCarActivity.cartHandler);
        if (shopCarActivity.uiHandler != null && shopCarActivity != null && !shopCarActivity.isFinishing()) {
            if (resultCode == 1) {
                JuMeiBaseActivity.enterSourceName = shopCarActivity.cartHandler.message;
                // Both summaries are refreshed before the status check, so they change even when
                // status is not 1.
                shopCarActivity.cartGroupData.presellSummary = shopCarActivity.cartHandler.getSummary(true);
                shopCarActivity.cartGroupData.normalSummary = shopCarActivity.cartHandler.getSummary(false);
                if (shopCarActivity.cartHandler.status == 1) {
                    switch (mode) {
                        case 0:
                            shopCarActivity.uiHandler.sendEmptyMessage(19);
                            break;
                        case 1:
                            shopCarActivity.uiHandler.sendEmptyMessage(14);
                            break;
                        default:
                            break;
                    }
                }else{
                    // A non-1 status shows the error dialog through code 6.
                    shopCarActivity.uiHandler.sendEmptyMessage(6);
                }
            }else{
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(shopCarActivity, resultCode, apiPath));
                shopCarActivity.uiHandler.sendEmptyMessage(2);
            }
        }
    }

    private void deleteExpired() {
        // buildDeleteParams turns the items into the request string. An empty result means no
        // request is made and no code is posted.
        String params = activity.buildDeleteParams(items);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        String url = "cart/quick_update.json";
        // global selects the overseas endpoint; otherwise the cart one is used.
        if (activity.global) {
            url = "global/quick_update.json";
        }
        // Like the cart path, this writes into the activity's shared requestParams map.
        activity.requestParams.put("items", params);
        int result = NetworkRequest.requestApiHttps(activity, url, activity.requestParams,
                activity.cartHandler);
        // expiredHandler gets 1 on success, 2 when the server refuses and 3 on network failure.
        if (activity.expiredHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.cartHandler.message;
                if (activity.cartHandler.status == 1) {
                    activity.expiredHandler
                            .sendEmptyMessage(1);
                } else {
                    activity.expiredHandler.sendEmptyMessage(2);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, url));
                activity.expiredHandler.sendEmptyMessage(3);
            }
        }
    }
}
