/*
 * Unless isRefreshing is true, turns off stockOnly, calls showRemindUpgradeDialog and reloads page
 * 1 with -1 as the last argument. It does the same as ClearAllFiltersClickListener but keeps every
 * current filter and the sort.
 */
package com.jm.android.jumei;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

    final BrandDiscountDetailActivity activity;

    RefreshClickListener2(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isRefreshing) {
            activity.stockOnly = false;
            activity.showRemindUpgradeDialog();
            activity.pageNumber = 1;
            activity.isLoadingMore = false;
            activity.isFirstPage = true;
            activity.loadProducts(true, activity.sortParam,
                    activity.pageNumber, activity.pageSize, activity.hallParam,
                    activity.brandParam, activity.categoryParam,
                    activity.effectParam, activity.priceParam,
                    "OnRefreshListener", activity.stockOnly, -1);
        }
    }
}
