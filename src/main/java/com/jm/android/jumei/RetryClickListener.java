/*
 * On click, toggles the filter panel, but only when no load is running; during a load the click
 * has no effect.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * Click listener that calls createAnimLayer when not currently loading.
 */
class RetryClickListener implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    RetryClickListener(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loading) {
            activity.toggleFilterPanel();
        }
    }
}
