/*
 * Runnable that adds up the heights of the shop content layout and the ad container, counting each
 * view only while it is VISIBLE.
 */
package com.jm.android.jumei;

import android.view.View;

class PreSellBottomHeightTask implements Runnable {
    final ShopCarPreSellActivity activity;

    PreSellBottomHeightTask(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Adds up the heights of the visible bars; the sum is not used.
        int totalHeight = 0;
        // getHeight is 0 until the view has been laid out, so the heights are only meaningful
        // after layout.
        if (activity.shopContentLayout.getVisibility() == View.VISIBLE) {
            totalHeight = totalHeight + activity.shopContentLayout.getHeight();
        }
        if (activity.adLayoutContainer.getVisibility() == View.VISIBLE) {
            totalHeight = totalHeight + activity.adLayoutContainer.getHeight();
        }
    }
}
