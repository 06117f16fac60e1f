package com.jm.android.jumei;

import android.view.View;

/**
 * Listener for the "clear all filters" button.
 * Resets all filter values and reloads items with default parameters.
 */
class ClearAllFiltersListener implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    ClearAllFiltersListener(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignored while a load is running. Empty strings, not null, mark each filter as unset.
     * sortParam is kept.
     */
    @Override
    public void onClick(View v) {
        if (!activity.loading) {
            // Clear all filter values and labels
            activity.inStockOnly = false;
            activity.updateStockFilterIcon();
            activity.hallValue = "";
            activity.hallName = "";
            activity.brandValue = "";
            activity.brandName = "";
            activity.categoryValue = "";
            activity.categoryName = "";
            activity.effectValue = "";
            activity.effectName = "";
            activity.priceValue = "";
            activity.priceName = "";
            // Reset page and trigger reload
            activity.pageNo = 1;
            activity.loadingMore = false;
            activity.refreshing = true;
            // Reloads from page 1 with the cleared values and -1 as the last argument, where
            // pull-to-refresh passes 0.
            activity.requestFilteredData(Boolean.valueOf(true), activity.sortParam, activity.pageNo,
                    activity.pageSize, activity.hallValue, activity.brandValue,
                    activity.categoryValue, activity.effectValue, activity.priceValue,
                    "OnRefreshListener", activity.inStockOnly, -1);
        }
    }
}
