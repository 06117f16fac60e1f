/*
 * Fetches the cart from the cart/show.json API and copies the parsed results from the activity's
 * cartHandler into the activity's fields and its cartGroupData, then tells the activity's
 * uiHandler which outcome occurred. Message 1 is sent after a parsed reply with status 1, message
 * 6 after a parsed reply with any other status, and message 2 after a failed request. Nothing is
 * posted when uiHandler is null or the activity is finishing.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CartShowLoader implements Runnable {
    final ShopCarActivity cartActivity;
    CartShowLoader(ShopCarActivity activity) {
        this.cartActivity = activity;
    }
    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // The request fills cartActivity.cartHandler in place; a return of 1 leads to reading that
        // handler, and any other value is an error code passed to getErrorMessage.
        int retval = NetworkRequest.requestApiHttps(this.cartActivity, "cart/show.json", params, this.cartActivity.cartHandler);
        if ((this.cartActivity.uiHandler != null) && (this.cartActivity != null) && (!this.cartActivity.isFinishing())) {
            if (retval == 1) {
                // enterSourceName is static, so the server message stored here is visible to any
                // code that reads that field.
                JuMeiBaseActivity.enterSourceName = this.cartActivity.cartHandler.message;
                if (this.cartActivity.cartHandler.status == 1) {
                    this.cartActivity.cartGroupData.normalSummary = this.cartActivity.cartHandler.getSummary(false);
                    this.cartActivity.cartGroupData.presellSummary = this.cartActivity.cartHandler.getSummary(true);
                    // Both tabs get a title: the item count for the current mode first, then the
                    // count for the other. For example, 3 normal items with globalMode false sets
                    // the normal title to "3".
                    this.cartActivity.cartGroupData.setTitle(String.valueOf(this.cartActivity.cartHandler.getItemCount(this.cartActivity.globalMode)), this.cartActivity.globalMode);
                    this.cartActivity.cartGroupData.setTitle(String.valueOf(this.cartActivity.cartHandler.getItemCount(!this.cartActivity.globalMode)), !this.cartActivity.globalMode);
                    this.cartActivity.topBannerText = this.cartActivity.cartHandler.getTopBannerText(this.cartActivity.globalMode);
                    this.cartActivity.postageTip = this.cartActivity.cartHandler.getPostageTip(this.cartActivity.globalMode);

                    List items = new ArrayList();
                    if (this.cartActivity.cartHandler.getCartItems(this.cartActivity.globalMode) != null) {
                        items.addAll(this.cartActivity.cartHandler.getCartItems(this.cartActivity.globalMode));
                    }
                    // Login requirements are read for both tabs, whichever one is current.
                    this.cartActivity.globalLoginRequired = this.cartActivity.cartHandler.isLoginRequired(true);
                    this.cartActivity.normalLoginRequired = this.cartActivity.cartHandler.isLoginRequired(false);

                    // Switch to the other tab when the current one has no items
                    if ((items == null) || (items.isEmpty())) {
                        if (this.cartActivity.cartHandler.getCartItems(!this.cartActivity.globalMode) != null) {
                            items.addAll(this.cartActivity.cartHandler.getCartItems(!this.cartActivity.globalMode));
                        }
                        if ((items != null) && (!items.isEmpty())) {
                            // For example, if the current tab has 0 items and the other has 2,
                            // globalMode flips so the filled tab is shown; if both are empty it
                            // stays as it was.
                            this.cartActivity.globalMode = !this.cartActivity.globalMode;
                        }

                    }
                    // Read after the possible flip, so the server time belongs to the tab that
                    // will be shown.
                    this.cartActivity.serverTime = this.cartActivity.cartHandler.getServerTime(this.cartActivity.globalMode);
                    // Message 1 is posted only after every field above has been set.
                    this.cartActivity.uiHandler.sendEmptyMessage(1);
                } else {
                    this.cartActivity.uiHandler.sendEmptyMessage(6);
                }
            } else {
                // On failure the error text goes into the same static field, and StatSender
                // receives the error code and the endpoint name.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(retval, new StatSender(this.cartActivity, retval, "cart/show.json"));
                this.cartActivity.uiHandler.sendEmptyMessage(2);
            }
        }
    }
}
