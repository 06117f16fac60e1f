/*
 * Sends one cart item's itemKey as item_key to cart/single_confirmation.json, parses the reply
 * into a new SingleConfirmHandler and reports back on the activity's uiHandler. The server or
 * error text goes into the activity's pendingKey before the message is posted. Message 23 is sent
 * for result 1 with success set, 21 for any other parsed reply and 22 for a failed request.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.jumei.handler.SingleConfirmHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class SingleConfirmLoader implements Runnable {

    SingleConfirmLoader(ShopCarActivity activity, ShowShopCarHandler.CartObj cartObj) {
        this.cartActivity = activity;
        this.cartObj = cartObj;
    }

    final ShopCarActivity cartActivity;
    final ShowShopCarHandler.CartObj cartObj;

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("item_key", this.cartObj.itemKey);
        // The handler is created for each run, unlike the activity-owned handlers that the other
        // loaders fill.
        SingleConfirmHandler confirmHandler = new SingleConfirmHandler(this.cartActivity);
        int retval = NetworkRequest.requestApiHttps(this.cartActivity, "cart/single_confirmation.json", params, confirmHandler);
        // Nothing is posted when uiHandler is null or the activity is finishing.
        if ((this.cartActivity.uiHandler != null) && (this.cartActivity != null) && (!this.cartActivity.isFinishing())) {
            if (retval == 1) {
                this.cartActivity.pendingKey = confirmHandler.message;
                if ((confirmHandler.result == 1) && (confirmHandler.success)) {
                    this.cartActivity.uiHandler.sendEmptyMessage(23);
                } else {
                    this.cartActivity.uiHandler.sendEmptyMessage(21);
                }
            } else {
                this.cartActivity.pendingKey = NetworkRequest.getErrorMessage(retval, new StatSender(this.cartActivity, retval, "cart/single_confirmation.json"));
                this.cartActivity.uiHandler.sendEmptyMessage(22);
            }
        }
    }
}
