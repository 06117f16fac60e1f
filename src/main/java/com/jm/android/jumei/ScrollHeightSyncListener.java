/*
 * One-shot layout listener that sets FlowActivity's left and right line views to the summed height
 * of the detail items, leaving out the last one.
 */
package com.jm.android.jumei;

import android.view.ViewTreeObserver;

class ScrollHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FlowActivity activity;

    ScrollHeightSyncListener(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the sum is taken once. Example: children of 40, 60
        // and 30 pixels give 100, and with one child or none both lines get height 0.
        activity.detailItemsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int totalHeight = 0;
        // All children except the last one
        for (int i = 0; i < activity.detailItemsLayout.getChildCount() - 1; i++) {
            totalHeight += activity.detailItemsLayout.getChildAt(i).getHeight();
        }
        activity.leftLine.setHeight(totalHeight);
        activity.rightLine.setHeight(totalHeight);
    }
}
