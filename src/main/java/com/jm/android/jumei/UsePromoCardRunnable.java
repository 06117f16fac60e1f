/*
 * Worker that applies a promo card to a cart. It records the card and cart on the activity and
 * sends both through the shared requestParams to the use-promo-card endpoint, with useCashHandler
 * parsing the reply. It then posts 222 on success, or 444 with the error text in currentType on
 * failure.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * UsePromoCardRunnable - 使用促销卡
 */
class UsePromoCardRunnable implements Runnable {
    final CashCouponActivity activity;
    final String cardNo;
    final String cartKey;

    UsePromoCardRunnable(CashCouponActivity act, String card, String cart) {
        activity = act;
        cardNo = card;
        cartKey = cart;
    }

    @Override
    public void run() {
        // couponCode and cartKey are set before the request, so CouponResultDialogListener returns
        // these values even if the call fails.
        activity.couponCode = cardNo;
        activity.cartKey = cartKey;
        activity.requestParams.put("cart_key", cartKey);
        activity.requestParams.put("cardno", cardNo);
        int statusCode = NetworkRequest.requestApiHttps(
                activity, "cart/use_promo_card.json", activity.requestParams, activity.useCashHandler);

        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (statusCode == 1) {
                // selectedPosition 1 makes message 222 show the use result rather than the list.
                activity.selectedPosition = 1;
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
            } else {
                activity.currentType = NetworkRequest.getErrorMessage(statusCode,
                        new StatSender(activity, statusCode, "cart/use_promo_card.json"));
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
            }
        }
    }
}
