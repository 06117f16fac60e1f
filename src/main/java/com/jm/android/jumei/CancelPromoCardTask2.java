/*
 * Background job that asks the server to cancel a promo card on a cart and reports the outcome to
 * the activity's handler31. It posts 8 when the server reports success, 9 when the server reports
 * failure and 3 when the request itself fails. The text to show is left in the static
 * JuMeiBaseActivity.enterSourceName for the receiver to read.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class CancelPromoCardTask2 implements Runnable {

    final PayCenterActivity activity;
    final String cardNo;
    final String cartKey;

    CancelPromoCardTask2(PayCenterActivity activity, String cardNo, String cartKey) {

        this.activity = activity;
        this.cardNo = cardNo;
        this.cartKey = cartKey;
    }

    @Override
    public void run() {

        Map<String, String> ps = new HashMap<String, String>();
        ps.put("cardno", cardNo);
        ps.put("cart_key", cartKey);
        ps.put("type", "jumei");

        String url = "cart/cancel_promo_card.json";
        // Runs synchronously on this thread, and the response is parsed into the activity's shared
        // cancelPromoHandler, whose result field is separate from the request result returned
        // here.
        int result = NetworkRequest.requestApiHttps(activity,url,ps, activity.cancelPromoHandler);
        if (activity.handler31 != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.cancelPromoHandler.message;

                if (activity.cancelPromoHandler.result == 1) {
                    // 取消成功
                    activity.handler31.sendEmptyMessage(8);
                } else {
                    activity.handler31.sendEmptyMessage(9);
                }

            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity,result, url));
                activity.handler31.sendEmptyMessage(3);
            }
        }
    }

}
