package com.jm.android.jumei;

import android.view.View;

/**
 * Listener for the function filter clear button.
 * Resets effect (function) filter value and reloads items.
 */
class ClearFunctionFilterListener implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    ClearFunctionFilterListener(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears only effectValue and effectName. The other filters, sort and in-stock flag stay as
     * they are, and the reload starts at page 1.
     */
    @Override
    public void onClick(View v) {
        if (!activity.loading) {
            // Clear effect (function) filter value
            activity.effectValue = "";
            activity.effectName = "";
            // Reset page and trigger reload
            activity.pageNo = 1;
            activity.loadingMore = false;
            activity.refreshing = true;
            activity.requestFilteredData(Boolean.valueOf(true), activity.sortParam, activity.pageNo,
                    activity.pageSize, activity.hallValue, activity.brandValue,
                    activity.categoryValue, activity.effectValue, activity.priceValue,
                    "OnRefreshListener", activity.inStockOnly, -1);
        }
    }
}
