/*
 * Fetches cart/show_single_global.json into the activity's backupCartHandler. When the parsed
 * status is 1, it rebuilds the activity's dialogObjects from both tabs' items and stores the
 * current tab's top banner text as confirmTip before posting message 20. Any other status posts
 * 21, and a failed request posts 22; in both cases the server or error text is placed in
 * pendingKey first.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class SingleGlobalCartLoader implements Runnable {
    SingleGlobalCartLoader(ShopCarActivity activity) {
        this.cartActivity = activity;
    }

    final ShopCarActivity cartActivity;

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // The parsed reply lands in backupCartHandler, not in the cartHandler that CartShowLoader
        // fills.
        int retval = NetworkRequest.requestApiHttps(this.cartActivity, "cart/show_single_global.json", params, this.cartActivity.backupCartHandler);
        // Nothing is posted when uiHandler is null or the activity is finishing.
        if ((this.cartActivity.uiHandler != null) && (this.cartActivity != null) && (!this.cartActivity.isFinishing())) {
            if (retval == 1) {
                this.cartActivity.pendingKey =  this.cartActivity.backupCartHandler.message;
                if (this.cartActivity.backupCartHandler.status == 1) {
                    // dialogObjects is cleared first so entries from an earlier run don't remain.
                    // The current tab's items come before the other tab's: for example, 2 current
                    // and 1 other give 3 entries in that order.
                    this.cartActivity.dialogObjects.clear();
                    if ( this.cartActivity.backupCartHandler.getCartItems(this.cartActivity.globalMode) != null) {
                        this.cartActivity.dialogObjects.addAll(this.cartActivity.backupCartHandler.getCartItems(this.cartActivity.globalMode));
                    }
                    if (this.cartActivity.backupCartHandler.getCartItems(!this.cartActivity.globalMode) != null) {
                        this.cartActivity.dialogObjects.addAll(this.cartActivity.backupCartHandler.getCartItems(!this.cartActivity.globalMode));
                    }
                    // Taken for the current tab only; unlike CartShowLoader, this loader never
                    // flips globalMode.
                    this.cartActivity.confirmTip = this.cartActivity.backupCartHandler.getTopBannerText(this.cartActivity.globalMode);
                    this.cartActivity.uiHandler.sendEmptyMessage(20);
                } else {
                    this.cartActivity.uiHandler.sendEmptyMessage(21);
                }
            } else {
                this.cartActivity.pendingKey = NetworkRequest.getErrorMessage(retval, new StatSender(this.cartActivity, retval, "cart/show_single_global.json"));
                this.cartActivity.uiHandler.sendEmptyMessage(22);
            }
        }
    }
}
