package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

/**
 * Loads the single global cart. singleCartMessage is set before each post: 20 on success, 21 when
 * the server result is not 1, and 22 when the request fails.
 */
class SingleGlobalCartLoader implements Runnable {
    SingleGlobalCartLoader(ShopCarActivity activity) {
        this.cartActivity = activity;
    }

    final ShopCarActivity cartActivity;

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        int retval = NetworkRequest.requestApiHttps(this.cartActivity, "cart/show_single_global.json", params, this.cartActivity.singleGlobalHandler);
        if ((this.cartActivity.uiHandler != null) && (this.cartActivity != null) && (!this.cartActivity.isFinishing())) {
            if (retval == 1) {
                this.cartActivity.singleCartMessage =  this.cartActivity.singleGlobalHandler.message;
                if (this.cartActivity.singleGlobalHandler.result == 1) {
                    // Cleared before each fill so repeated loads do not add up. The current tab's
                    // items come first, then the other tab's.
                    this.cartActivity.singleCartItems.clear();
                    if ( this.cartActivity.singleGlobalHandler.getCartItems(this.cartActivity.isGlobal) != null) {
                        this.cartActivity.singleCartItems.addAll(this.cartActivity.singleGlobalHandler.getCartItems(this.cartActivity.isGlobal));
                    }
                    if (this.cartActivity.singleGlobalHandler.getCartItems(!this.cartActivity.isGlobal) != null) {
                        this.cartActivity.singleCartItems.addAll(this.cartActivity.singleGlobalHandler.getCartItems(!this.cartActivity.isGlobal));
                    }
                    // Taken for the current tab only; unlike CartShowLoader, this loader never
                    // flips isGlobal.
                    this.cartActivity.singleGlobalInfo = this.cartActivity.singleGlobalHandler.getGlobalInfo(this.cartActivity.isGlobal);
                    this.cartActivity.uiHandler.sendEmptyMessage(20);
                } else {
                    this.cartActivity.uiHandler.sendEmptyMessage(21);
                }
            } else {
                this.cartActivity.singleCartMessage = NetworkRequest.getErrorMessage(retval, new StatSender(this.cartActivity, retval, "cart/show_single_global.json"));
                this.cartActivity.uiHandler.sendEmptyMessage(22);
            }
        }
    }
}
