/*
 * Loads the presale cart for the activity's confirm id from cart/presale_show.json into
 * activity.shopCarHandler. It then copies the parsed tips, both cart ids, the shipping text and
 * the submit parameters into the activity and its cartStore. activity.isGlobal decides which half
 * is read, and it is flipped here when the current tab is empty but the other one has items.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadPresaleShowTask implements Runnable {
    final ShopCarPreSellActivity activity;

    LoadPresaleShowTask(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        String url = "cart/presale_show.json";
        // A null or empty confirm id shows a toast and finishes the screen before any request is
        // sent.
        if (TextUtils.isEmpty(activity.getConfirmId())) {
            activity.showErrorToast("购物车状态异常");
            activity.finish();
            return;
        }
        params.put("confirm_id", activity.getConfirmId());
        // Set on the shared handler before the request; the update tasks parse into the same
        // handler without setting it.
        activity.shopCarHandler.isShowRequest = true;
        int result = NetworkRequest.requestApiHttps(activity, url, params, activity.shopCarHandler);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.shopCarHandler.message;
                if (activity.shopCarHandler.status == 1) {
                    activity.cartStore.normalTip = activity.shopCarHandler
                            .getTip(false);
                    activity.cartStore.overseasTip = activity.shopCarHandler
                            .getTip(true);
                    // Both the normal and the overseas cart ids are stored, whichever tab is
                    // current.
                    activity.cartStore.setId(
                            String.valueOf(activity.shopCarHandler
                                    .getCartId(activity.isGlobal)), activity.isGlobal);
                    activity.cartStore.setId(
                            String.valueOf(activity.shopCarHandler
                                    .getCartId(!activity.isGlobal)), !activity.isGlobal);
                    activity.shippingText = activity.shopCarHandler
                            .getShippingText(activity.isGlobal);
                    // A copy of the current tab's list; a null list from the handler leaves it
                    // empty.
                    List items = new ArrayList<>();
                    if (activity.shopCarHandler
                            .getCartList(activity.isGlobal) != null) {
                        items.addAll(activity.shopCarHandler
                                .getCartList(activity.isGlobal));
                    }
                    // Switch to the other tab when the current one has no items.
                    if (items == null || items.isEmpty()) {
                        if (activity.shopCarHandler
                                .getCartList(!activity.isGlobal) != null) {
                            items.addAll(activity.shopCarHandler
                                    .getCartList(!activity.isGlobal));
                        }
                        if (items != null && !items.isEmpty()) {
                            // Flips the tab only when the other list has items; if both are empty
                            // isGlobal stays as it was. E.g. an empty normal tab with 3 overseas
                            // items leaves items holding those 3 and sets isGlobal to true.
                            activity.isGlobal = !activity.isGlobal;
                        }
                    }
                    // Read after the possible flip, so the submit parameters belong to the tab
                    // that will be shown.
                    activity.submitParams = activity.shopCarHandler
                            .getSubmitParams(activity.isGlobal);
                    activity.uiHandler.sendEmptyMessage(1);
                } else {
                    // A successful request whose status is not 1 sends message 17.
                    activity.uiHandler
                            .sendEmptyMessage(17);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, url));
                activity.uiHandler.sendEmptyMessage(2);
            }
        }
    }
}
