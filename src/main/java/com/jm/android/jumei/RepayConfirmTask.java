/*
 * Background job that fetches the order confirmation again to learn its current price. Pre-sale
 * orders use cart/presale_confirmation.json and other orders use global/confirmation.json. On
 * success the parsed price becomes activity.totalPrice and code 703 asks the UI handler to refresh
 * it. A refusal sends 13 and a failed call sends 3, with the text left in
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RepayConfirmTask implements Runnable {
    final GlobalOrderRepayActivity activity;

    RepayConfirmTask(GlobalOrderRepayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        String requestUrl = "global/confirmation.json";

        if (activity.preSell) {
            requestUrl = "cart/presale_confirmation.json";
        }

        params.put("order_id", activity.orderId);
        params.put("express", "");

        ShopCarSubmitHandler appHandler = new ShopCarSubmitHandler();
        int resultCode = NetworkRequest.requestApiHttps(activity, requestUrl, params, appHandler);

        // Nothing is sent if the activity is finishing or has no uiHandler.
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            int status = appHandler.status;
            JSONObject payload = appHandler.responseJson;

            if (resultCode == 1) {
                JuMeiBaseActivity.enterSourceName = appHandler.message;

                if (status  == 1 && payload != null) {
                    if (activity.preSell) {
                        // Double.parseDouble throws on a null or non-numeric price, so the server
                        // must send a number such as "129.00", which becomes 129.0.
                        activity.totalPrice = Double.parseDouble(appHandler.orderInfo.presalePrice);
                    } else {
                        activity.totalPrice = Double.parseDouble(appHandler.orderInfo.price);
                    }
                    activity.uiHandler.sendEmptyMessage(703);
                } else {
                    activity.uiHandler.sendEmptyMessage(13);
                }
            } else {
                StatSender sender = new StatSender(activity, resultCode, requestUrl);
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, sender);
                activity.uiHandler.sendEmptyMessage(3);
            }
        }
    }
}
