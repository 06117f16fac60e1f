/*
 * Sends the overseas items and then the normal items of the presale cart to
 * cart/presale_update.json, with one request per non-empty list. Both requests share
 * activity.params and activity.shopCarHandler. Their return codes are not read and no UI message
 * is sent. A missing confirm id shows a toast and finishes the activity.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.net.NetworkRequest;

class PresaleCartRefreshTask implements Runnable {
    final ShopCarPreSellActivity activity;

    PresaleCartRefreshTask(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cartStore.getItems(true) != null
                && !activity.cartStore.getItems(true).isEmpty()) {
            if (TextUtils.isEmpty(activity.getConfirmId())) {
                activity.showErrorToast("购物车状态异常");
                activity.finish();
                return;
            }
            // The same params map is reused for the normal-list request below without being
            // cleared here.
            activity.params.put("confirm_id", activity.getConfirmId());
            activity.fillGroupParams(activity.params, activity.cartStore.getItems(true));
            NetworkRequest.requestApiHttps(activity.appContext, "cart/presale_update.json",
                    activity.params, activity.shopCarHandler);
        }
        // Returns when the normal list is null or empty, even if the overseas request was already
        // sent.
        if (activity.cartStore.getItems(false) == null
                || activity.cartStore.getItems(false).isEmpty()) {
            return;
        }
        // In this branch the group params are filled before the confirm id is checked, the reverse
        // of the overseas branch.
        activity.fillGroupParams(activity.params, activity.cartStore.getItems(false));
        if (TextUtils.isEmpty(activity.getConfirmId())) {
            activity.showErrorToast("购物车状态异常");
            activity.finish();
        } else {
            activity.params.put("confirm_id", activity.getConfirmId());
            NetworkRequest.requestApiHttps(activity.appContext, "cart/presale_update.json",
                    activity.params, activity.shopCarHandler);
        }
    }
}
