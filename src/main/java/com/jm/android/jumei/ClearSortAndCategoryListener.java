/*
 * On click, clears the hall filter value and its label, then reloads the first page. The brand,
 * category, effect, price, sort and in-stock values stay as they are.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * Clears the hall filter value and reloads items.
 */
class ClearSortAndCategoryListener implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    ClearSortAndCategoryListener(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only acts when no load is running. The request goes out with pageNo 1, refreshing set,
        // loadingMore off, and -1 as its last argument.
        if (!activity.loading) {
            // Clear hall value
            activity.hallValue = "";
            activity.hallName = "";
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
