package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView;

/**
 * Pull-to-refresh listener for the product grid.
 * Resets page number and triggers requestFilteredData.
 */
class BrandRefreshListener implements PullDownView.OnRefreshListener {

    private final BrandDiscountDetailSpringActivity activity;

    BrandRefreshListener(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets the paging state before requestFilteredData, so the refresh starts at page 1 with the current
     * filters, sort and in-stock flag. The last argument is 0.
     */
    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.loadingMore = false;
        activity.refreshing = true;
        activity.requestFilteredData(Boolean.valueOf(true), activity.sortParam, activity.pageNo,
                activity.pageSize, activity.hallValue, activity.brandValue, activity.categoryValue,
                activity.effectValue, activity.priceValue, "OnRefreshListener",
                activity.inStockOnly, 0);
    }
}
