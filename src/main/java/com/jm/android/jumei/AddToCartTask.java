/*
 * Sends an add-to-cart request for a two-item combination and turns the response into a
 * main-handler message and a duration log. run() picks the presale or regular endpoint and writes
 * items and an optional from value into the activity's shared requestParams. It then calls
 * NetworkRequest.requestApiHttps, which fills addToCartHandler and returns a status. If the main
 * handler still exists and the activity is not finishing, it posts 1 when the server accepts, 6
 * when it rejects, or 5 when the call itself fails.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.stats.ResultCode;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.stats.StatTracker;

class AddToCartTask implements Runnable {
    final JuMeiBaseActivity activity;
    final ActiveInfo cartItem;
    final int quantity;
    final String from;

    AddToCartTask(JuMeiBaseActivity activity, ActiveInfo cartItem, int quantity, String from) {
        this.activity = activity;
        this.cartItem = cartItem;
        this.quantity = quantity;
        this.from = from;
    }

    @Override
    public void run() {
        int responseStatus;
        // The presale flag chooses the endpoint, and the same flag is copied to
        // addToCartHandler.active after the call.
        String apiUrl = !this.cartItem.isPresale ? "cart/add.json" : "cart/presale_add.json";
        // Format is
        // "cb,<combinationId>,<firstItemId>-<firstSku>^<secondItemId>-<secondSku>,<quantity>"; for
        // combination 7, items 10 and 20, skus a and b, and quantity 2 this gives
        // "cb,7,10-a^20-b,2".
        String items = "cb," + this.cartItem.combinationId + "," + this.cartItem.firstItemId +
                "-" + this.cartItem.firstSku + "^" + this.cartItem.secondItemId +
                "-" + this.cartItem.secondSku + "," + this.quantity;
        activity.requestParams.put("items", items);
        // from is written only when non-empty; otherwise the shared map keeps whatever from value
        // it already held.
        if (!TextUtils.isEmpty(this.from)) {
            activity.requestParams.put("from", this.from);
        }

        responseStatus = NetworkRequest.requestApiHttps(activity, apiUrl, activity.requestParams, activity.addToCartHandler);
        if (activity.mainHandler == null) {
            return;
        }
        // Either early return skips every message and log, so a closed screen receives nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Log.d("buy", activity.requestParams.toString());
        LogManager.getInstance().logTrace("JuMeiBaseActivity", "cxtest:combination checkfirst");
        // setup_source is put into requestParams after the request has already been sent, so it
        // reaches only later requests that reuse this map.
        if (AppPreferences.getInstance(activity.appContext).isFirstBuy()) {
            LogManager.getInstance().logTrace("JuMeiBaseActivity", "cxtest:source code base" + AppPreferences.getInstance(activity.appContext).getSetupSource());
            activity.requestParams.put("setup_source", AppPreferences.getInstance(activity.appContext).getSetupSource());
        }
        activity.addToCartHandler.active = this.cartItem.isPresale;
        // Status 1 means the call completed, and addToCartHandler.result then separates a server
        // accept (1) from a reject; any other status is turned into a user message by
        // NetworkRequest.getErrorMessage.
        if (responseStatus == 1) {
            JuMeiBaseActivity.enterSourceName = activity.addToCartHandler.message;
            if (activity.addToCartHandler.result == 1) {
                // The cart total goes into pageIndex before message 1, so the handler of that
                // message sees the updated count.
                activity.pageIndex = activity.addToCartHandler.cartTotalQuantity;
                activity.mainHandler.sendEmptyMessage(1);
                if (this.cartItem.statInfo != null) {
                    StatTracker.logDuration("add_to_cart", this.cartItem.statInfo.startTime, System.currentTimeMillis(), "items=" + items + "&result=" + ResultCode.SUCC.getLabel(), this.cartItem.statInfo.source);
                }
            } else {
                activity.mainHandler.sendEmptyMessage(6);
                if (this.cartItem.statInfo != null) {
                    StatTracker.logDuration("add_to_cart", this.cartItem.statInfo.startTime, System.currentTimeMillis(), "items=" + items + "&result=" + ResultCode.FAIL.getLabel(), this.cartItem.statInfo.source);
                }
            }

        } else {
            // The StatSender is given the status and endpoint so the failure can be reported along
            // with the error text.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(responseStatus,
                    new StatSender(activity, responseStatus, apiUrl));
            activity.mainHandler.sendEmptyMessage(5);
            if (this.cartItem.statInfo != null) {
                StatTracker.logDuration("add_to_cart", this.cartItem.statInfo.startTime, System.currentTimeMillis(), "items=" + items + "&result=" + ResultCode.ERORR.getLabel(), this.cartItem.statInfo.source);
            }
        }
    }
}
