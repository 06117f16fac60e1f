/*
 * Adds one gift item to the cart through the cart/add.json API, with the response parsed into
 * activity.addToCartHandler, and then reports the outcome to activity.uiHandler as a message code.
 * The text the UI should show is handed over through the static JuMeiBaseActivity.enterSourceName,
 * which is set before each message is sent.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.PresaleShowShopCarHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AddCartItemTask implements Runnable {
    final ShopCarPreSellActivity activity;
    final PresaleShowShopCarHandler.GiftItems items;

    AddCartItemTask(ShopCarPreSellActivity activity, PresaleShowShopCarHandler.GiftItems items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        String url = "cart/add.json";
        params.put("type", items.type);
        // Sku, item id and a fixed quantity of 1 joined by commas, e.g. sku "A" and id "7" give
        // "A,7,1".
        params.put("items", items.sku + "," + items.itemId + "," + 1);
        int result = NetworkRequest.requestApiHttps(activity, url, params, activity.addToCartHandler);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            // A result of 1 means the request went through, and the handler's own result then
            // picks message 4 or 5. Any other value sends message 2 with an error text built from
            // that code.
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.addToCartHandler.message;
                if (activity.addToCartHandler.result == 1) {
                    activity.uiHandler.sendEmptyMessage(4);
                } else {
                    activity.uiHandler.sendEmptyMessage(5);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, url));
                activity.uiHandler.sendEmptyMessage(2);
            }
        }
    }
}
