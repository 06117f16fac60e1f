/*
 * Keeps floating views in step with the vertical scroll of the product details page. Each change
 * of the top offset t toggles the back-to-top layout against scrollTopThreshold. It shows the
 * hovering tab bar once t reaches the first child's top. When the recommendation block is visible,
 * it swaps that bar for the hovering hot-category title once scrolling passes the block's title.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.controls.JuMeiScrollView;

class ProductScrollListener implements JuMeiScrollView.ScrollViewListener {
    final  ProductDetailsActivity activity;

    ProductScrollListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // While secondScrollView is hidden nothing changes, so every floating view keeps its last
        // state.
        if (!activity.secondScrollView.isHidden()) {
            if (t >= activity.scrollTopThreshold) {
                activity.scrollTopLayout.setVisibility(View.VISIBLE);
            } else {
                activity.scrollTopLayout.setVisibility(View.GONE);
            }
            if (t >= activity.secondScrollView.getChildAt(0).getTop()) {
                if (!activity.tabLayoutHover.isShown()) {
                    activity.tabLayoutHover.setVisibility(View.VISIBLE);
                }
            } else if (activity.tabLayoutHover.isShown()) {
                activity.tabLayoutHover.setVisibility(View.GONE);
            }
            // This runs after the check above and overrides it. With recommendLayout top 2000 and
            // title height 100, t = 2150 hides the tab bar and the next block shows the title
            // hover; t = 2050 shows the tab bar.
            if (activity.recommendLayout.getVisibility() == View.VISIBLE) {
                if (t > activity.recommendLayout.getTop() + activity.categoryHotTitle.getHeight()) {
                    if (activity.tabLayoutHover.isShown()) {
                        activity.tabLayoutHover.setVisibility(View.GONE);
                    }
                } else if (!activity.tabLayoutHover.isShown()) {
                    activity.tabLayoutHover.setVisibility(View.VISIBLE);
                }
            }
            if (activity.recommendLayout.getVisibility() == View.VISIBLE) {
                if (t > activity.recommendLayout.getTop() + activity.categoryHotTitle.getHeight()) {
                    if (!activity.categoryHotTitleHover.isShown()) {
                        activity.categoryHotTitleHover.setVisibility(View.VISIBLE);
                    }
                } else if (activity.categoryHotTitleHover.isShown()) {
                    activity.categoryHotTitleHover.setVisibility(View.GONE);
                }
            }
        }
    }
}
