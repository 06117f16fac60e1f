/*
 * Fetches the cart and posts its item count to the activity's main handler as message 223, with
 * the count boxed as an Integer in obj. Nothing is posted if the activity is finishing, the call
 * fails, or the handler's status is not 1.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.ShowShopCarHandler;

import java.util.HashMap;

class FetchCartCountTask implements Runnable {
    final JuMeiBaseActivity activity;

    FetchCartCountTask(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays 0 when the count text is empty, "null" or unparsable.
        int orderCount = 0;
        ShowShopCarHandler shopCartHandler = new ShowShopCarHandler();
        HashMap<String, String> requestParams = new HashMap<String, String>();
        int responseStatus = NetworkRequest.requestApiHttps(this.activity, "cart/show.json", requestParams, shopCartHandler);
        if (this.activity != null) {
            if (!this.activity.isFinishing() && responseStatus == 1 && shopCartHandler.status == 1) {
                // The count is turned into text and parsed back; a parse failure is printed and
                // leaves orderCount at 0, and message 223 is still sent.
                String count = String.valueOf(shopCartHandler.getCartCount());
                if (count != null) {
                    try {
                        if (!"".equals(count) && !"null".equals(count)) {
                            orderCount = Integer.parseInt(count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Message msg = new Message();
                msg.obj = orderCount;
                msg.what = 223;
                this.activity.mainHandler.sendMessage(msg);
            }
        }
    }
}
