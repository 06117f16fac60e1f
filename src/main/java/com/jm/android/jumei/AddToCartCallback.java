/*
 * Reports the outcome of an add-to-cart request back to its activity through three
 * TokenErrorHandler callbacks. Each callback first copies the wish handler's message into the
 * shared static enterSourceName. It then posts a numbered message to the activity's main handler.
 * When the cart item carries stat info, it also logs the time elapsed since that info's start
 * time, tagged with a result label. Only onLoadStarted also copies the presale flag and the cart
 * total into the activity before posting.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.stats.ResultCode;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.TokenErrorHandler;

class AddToCartCallback extends TokenErrorHandler {
    final JuMeiBaseActivity activity;
    final ActiveInfo cartItem;
    /**
     * Items string of the request this callback belongs to, reused unchanged in every duration log
     * so each log line names the same items.
     */
    final String items;

    AddToCartCallback(JuMeiBaseActivity activity, Context context, ActiveInfo cartItem, String items) {
        super(context);
        this.activity = activity;
        this.cartItem = cartItem;
        this.items = items;
    }

    @Override
    public void onSuccess(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.addWishHandler.message;
        activity.mainHandler.sendEmptyMessage(11);
        // Stat info is optional; without it the activity is still notified but no duration is
        // logged.
        if (this.cartItem.statInfo != null) {
            StatTracker.logDuration("add_to_cart", this.cartItem.statInfo.startTime, System.currentTimeMillis(), "items=" + this.items + "&result=" + ResultCode.FAIL.getLabel(), this.cartItem.statInfo.source);
        }
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        JuMeiBaseActivity.enterSourceName = activity.addWishHandler.message;
        // The cart total is stored in pageIndex before message 10 is posted, so whatever handles
        // that message reads the new value.
        activity.addToCartHandler.active = this.cartItem.isPresale;
        activity.pageIndex = activity.addToCartHandler.cartTotalQuantity;
        activity.mainHandler.sendEmptyMessage(10);
        if (this.cartItem.statInfo != null) {
            StatTracker.logDuration("add_to_cart", this.cartItem.statInfo.startTime, System.currentTimeMillis(), "items=" + this.items + "&result=" + ResultCode.SUCC.getLabel(), this.cartItem.statInfo.source);
        }
    }

    @Override
    public void showErrorDialog(JmException exception) {
        JuMeiBaseActivity.enterSourceName = activity.addWishHandler.message;
        activity.mainHandler.sendEmptyMessage(11);
        // Same steps as onSuccess, but the log carries the ERORR label, so the two paths can be
        // told apart in the duration logs.
        if (this.cartItem.statInfo != null) {
            StatTracker.logDuration("add_to_cart", this.cartItem.statInfo.startTime, System.currentTimeMillis(), "items=" + this.items + "&result=" + ResultCode.ERORR.getLabel(), this.cartItem.statInfo.source);
        }
    }
}
