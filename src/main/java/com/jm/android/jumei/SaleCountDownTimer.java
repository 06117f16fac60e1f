/*
 * Drives the sale countdown on the product details screen. Each tick formats the remaining
 * milliseconds into timeShowText and then calls onPriceUpdated. Mode 0 uses the plain countdown
 * format; other modes pick the highlighted or pending format from the product's sale info. At the
 * end it clears the activity's countDownTimer, sets pendingRefresh and reloads product data; mode
 * 0 first calls showRemindUpgradeDialog.
 */
package com.jm.android.jumei;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;

import com.jm.android.jumei.tools.TimeFormatter;

class SaleCountDownTimer extends CountDownTimer {
    final  ProductDetailsActivity activity;
    /**
     * 0 selects the first branch in both onTick and onFinish; every other value takes the second.
     */
    private int mode;

    public SaleCountDownTimer(ProductDetailsActivity productDetailsActivity,long millisInFuture, long countDownInterval,int mode,long orgVal) {
        super(millisInFuture, countDownInterval);
        activity = productDetailsActivity;
        this.mode = mode;
    }

    public SaleCountDownTimer(ProductDetailsActivity productDetailsActivity,long millisInFuture, long countDownInterval,int mode,long orgVal,long endVal) {
        this(productDetailsActivity, millisInFuture, countDownInterval, mode, orgVal);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(mode == 0){
            SpannableStringBuilder builder1 = TimeFormatter.formatCountdown(activity.self,
                    millisUntilFinished, activity.marketTextColor);
            if ((activity.productInfoHandler != null && activity.productInfoHandler.isCombination)
                    || (activity.product.getSaleInfo().isHighlighted())) {
            }
            activity.timeShowText.setText(builder1);
        } else {
            SpannableStringBuilder stringTextBuilder = new SpannableStringBuilder();
            SpannableStringBuilder builder2;
            // isHighlighted is read on every tick, so a change in sale info switches the format in
            // mid-countdown.
            if (activity.product.getSaleInfo().isHighlighted()) {
                builder2 = TimeFormatter
                        .formatHighlightedCountdown(activity.self, millisUntilFinished, activity.marketTextColor);

            } else {
                builder2 = TimeFormatter
                        .formatPendingCountdown(activity.self, millisUntilFinished,
                                activity.marketTextColor);
            }
            if ((activity.productInfoHandler != null && activity.productInfoHandler.isCombination) || (activity.product.getSaleInfo().isHighlighted())) {
            }
            activity.timeShowText.setText(builder2);
        }
        activity.onPriceUpdated();
    }

    @Override
    public void onFinish() {
        if(mode == 0){
            // The activity's timer is cancelled and nulled before the reload starts.
            if(activity.countDownTimer != null){
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }
            activity.showRemindUpgradeDialog();
            // pendingRefresh is set before loadProductData, so the flag is already true when the
            // reload begins.
            activity.pendingRefresh = true;
            activity.loadProductData();
            //刷新当前界面数据
        }else {
            if(activity.countDownTimer != null){
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }
            activity.pendingRefresh = true;
            activity.loadProductData();
            //刷新当前界面数据
        }
    }
}
