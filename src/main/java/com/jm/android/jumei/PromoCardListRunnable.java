/*
 * Worker that asks for the cart's promo card list of a given type, with cashCouponListHandler
 * parsing the reply. It then posts 222 to the UI handler on success, or 444 with currentType
 * holding the error text on failure.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * PromoCardListRunnable - 促销卡列表请求
 */
class PromoCardListRunnable implements Runnable {
    final CashCouponActivity activity;
    final String cartKey;
    final String type;

    PromoCardListRunnable(CashCouponActivity act, String cart, String cardType) {
        activity = act;
        cartKey = cart;
        type = cardType;
    }

    @Override
    public void run() {
        // cart_key and type go into the activity's requestParams map, which the other coupon
        // requests also write.
        activity.requestParams.put("cart_key", cartKey);
        activity.requestParams.put("type", type);
        int statusCode = NetworkRequest.requestApiHttps(
                activity, "promo_cards/list_for_cart.json", activity.requestParams, activity.cashCouponListHandler);

        // No message is sent if uiHandler is null or the activity is finishing.
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (statusCode == 1) {
                // selectedPosition 0 makes message 222 show the coupon list.
                activity.selectedPosition = 0;
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
            } else {
                activity.currentType = NetworkRequest.getErrorMessage(statusCode,
                        new StatSender(activity, statusCode, "promo_cards/list_for_cart.json"));
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
            }
        }
    }
}
