/*
 * On click, turns the in-stock-only flag off, updates its icon, and reloads from the first page.
 * The sort and all five filter values are kept as they are.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * Resets the in-stock flag and reloads items from the first page.
 */
class ReloadClickListener3 implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    ReloadClickListener3(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing changes while a load is running. The icon is updated right after the flag is
        // cleared, so it matches the false value sent in the request.
        if (!activity.loading) {
            activity.inStockOnly = false;
            activity.updateStockFilterIcon();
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
