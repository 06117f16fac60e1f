/*
 * Sends a single-product add-to-cart request for a buy-now action and reports the result to the
 * activity. run() first sets a global ApiConfig flag from the product type and picks the presale
 * or regular endpoint. It then fills the activity's shared requestParams with type, items, an
 * optional from value and, on a first buy, setup_source. Next it calls
 * NetworkRequest.requestApiHttps, which fills addToCartHandler. While the activity is still live,
 * it posts 1, 6 or 5 for accept, reject or call failure. On success it tracks a click event chosen
 * by product type, and it logs a duration whenever stat info is present.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.stats.ResultCode;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.stats.StatTracker;

class BuyNowTask implements Runnable {
    final JuMeiBaseActivity activity;
    final ProductInfo product;
    final int quantity;
    final String from;

    BuyNowTask(JuMeiBaseActivity activity, ProductInfo product, int quantity, String from) {
        this.activity = activity;
        this.product = product;
        this.quantity = quantity;
        this.from = from;
    }

    @Override
    public void run() {
        String apiUrl;
        // Any type containing "global" sets useStagingO and every other type sets useStagingN;
        // neither flag is cleared here, so it stays set for later requests.
        if (this.product.getProductType().indexOf("global") != -1) {
            ApiConfig.useStagingO = true;
        } else {
            ApiConfig.useStagingN = true;
        }

        // Presale products go to the presale endpoint, and addToCartHandler.active is set from
        // the same value below.
        if (!this.product.getSaleType().isPresale()) {
            apiUrl = "cart/add.json";
        } else {
            apiUrl = "cart/presale_add.json";
        }

        activity.requestParams.put("type", this.product.getProductType());
        String sku = this.product.getSku();
        // Format is "<sku>,<itemId>,<quantity>"; sku "s1", item 42 and quantity 1 give "s1,42,1".
        activity.requestParams.put("items", sku + "," + this.product.getItemId() + "," + this.quantity);
        if (!TextUtils.isEmpty(this.from)) {
            activity.requestParams.put("from", this.from);
        }
        LogManager.getInstance().logTrace("JuMeiBaseActivity", "cxtest:checkfirst");
        // setup_source is added before the request here, so it is sent together with this
        // purchase.
        if (AppPreferences.getInstance(activity.appContext).isFirstBuy()) {
            LogManager.getInstance().logTrace("JuMeiBaseActivity", "cxtest:source code base" + AppPreferences.getInstance(activity.appContext).getSetupSource());
            activity.requestParams.put("setup_source", AppPreferences.getInstance(activity.appContext).getSetupSource());
        }
        int responseStatus = NetworkRequest.requestApiHttps(activity, apiUrl, activity.requestParams, activity.addToCartHandler);
        // Either early return skips all messages and logs once the screen is gone or has no main
        // handler.
        if (activity.mainHandler == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Log.d("buy", activity.requestParams.toString());
        // Set after the call, so the main-handler code reading active sees this product's presale
        // state.
        activity.addToCartHandler.active = this.product.getSaleType().isPresale();
        // Status 1 means the call completed; addToCartHandler.result then separates an accept (1)
        // from a reject.
        if (responseStatus == 1) {
            JuMeiBaseActivity.enterSourceName = activity.addToCartHandler.message;
            if (activity.addToCartHandler.result == 1) {
                activity.pageIndex = activity.addToCartHandler.cartTotalQuantity;
                activity.mainHandler.sendEmptyMessage(1);

                // The event label is chosen by exact type: "global_pop", then "global_mall" or
                // "global_deal", then any other type; "global_pop" also matched the "global"
                // substring test above.
                if (this.product.getProductType().equals("global_pop")) {
                    StatTracker.trackEvent(activity, "\u7acb\u5373\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb\u6570", "\u6d77\u5916\u76f4\u90ae\u5546\u54c1\u7acb\u5373\u8d2d\u4e70");
                } else if (this.product.getProductType().equals("global_mall")
                        || this.product.getProductType().equals("global_deal")) {
                    StatTracker.trackEvent(activity, "\u7acb\u5373\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb\u6570", "\u6d77\u5916\u8d2d\u5546\u54c1\u7acb\u5373\u8d2d\u4e70");
                } else {
                    StatTracker.trackEvent(activity, "\u7acb\u5373\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb\u6570", "\u666e\u901a\u5546\u54c1\u7acb\u5373\u8d2d\u4e70");
                }

                if (this.product.getStatInfo() != null) {
                    // Logged details look like "itemId=42&sku=s1&result=<label>&type=global_pop".
                    StatTracker.logDuration("add_to_cart", this.product.getStatInfo().startTime, System.currentTimeMillis(), "itemId=" + this.product.getItemId() + "&sku=" + sku + "&result=" + ResultCode.SUCC.getLabel() + "&type=" + this.product.getProductType(), this.product.getStatInfo().source);
                }
            } else {
                activity.mainHandler.sendEmptyMessage(6);
                if (this.product.getStatInfo() != null) {
                    StatTracker.logDuration("add_to_cart", this.product.getStatInfo().startTime, System.currentTimeMillis(), "itemId=" + this.product.getItemId() + "&sku=" + sku + "&result=" + ResultCode.FAIL.getLabel() + "&type=" + this.product.getProductType(), this.product.getStatInfo().source);
                }
            }

        } else {
            // Any status other than 1 is turned into a user message, and the StatSender carries
            // the status and endpoint for reporting.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(responseStatus,
                    new StatSender(activity, responseStatus, apiUrl));
            activity.mainHandler.sendEmptyMessage(5);
            if (this.product.getStatInfo() != null) {
                StatTracker.logDuration("add_to_cart", this.product.getStatInfo().startTime, System.currentTimeMillis(), "itemId=" + this.product.getItemId() + "&sku=" + sku + "&result=" + ResultCode.ERORR.getLabel() + "&type=" + this.product.getProductType(), this.product.getStatInfo().source);
            }
        }
    }
}
