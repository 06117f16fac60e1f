/*
 * Adds up the heights of the shop content layout and the ad container, counting each only while it
 * is visible; getHeight reads 0 until a view has been laid out.
 */
package com.jm.android.jumei;

import android.view.View;

class ShopCarLayoutMeasurer implements Runnable {

    ShopCarLayoutMeasurer(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    @Override
    public void run() {
        int contentHeight = 0;
        if (activity.shopContentLayout.getVisibility() == View.VISIBLE) {
            contentHeight += activity.shopContentLayout.getHeight();
        }
        if (activity.adLayoutContainer.getVisibility() == View.VISIBLE) {
            contentHeight += activity.adLayoutContainer.getHeight();
        }
    }
}
