/*
 * Worker that requests the magic-box coupon list for a cart, with magicCashListHandler parsing the
 * reply. It then posts 555 to the UI handler on success, or 444 with currentType set to the error
 * text on failure.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * MagicBoxListRunnable - 魔盒列表请求
 */
class MagicBoxListRunnable implements Runnable {
    final CashCouponActivity activity;
    final String cartKey;

    MagicBoxListRunnable(CashCouponActivity act, String cart) {
        activity = act;
        cartKey = cart;
    }

    @Override
    public void run() {
        // requestParams belongs to the activity and is shared with the other coupon requests, so
        // cart_key is written into that shared map.
        activity.requestParams.put("cart_key", cartKey);
        int statusCode = NetworkRequest.requestApiHttps(
                activity, "promo_cards/magic_box_list.json", activity.requestParams, activity.magicCashListHandler);

        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (statusCode == 1) {
                // selectedPosition 0 makes CouponHandler route 555 to the magic-box list rather
                // than to the use result.
                activity.selectedPosition = 0;
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(555));
            } else {
                activity.currentType = NetworkRequest.getErrorMessage(statusCode,
                        new StatSender(activity, statusCode, "promo_cards/magic_box_list.json"));
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
            }
        }
    }
}
