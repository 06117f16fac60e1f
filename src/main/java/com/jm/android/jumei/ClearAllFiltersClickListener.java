/*
 * Drops every filter and reloads from page 1, but does nothing while isRefreshing is true. It
 * turns off stockOnly, calls showRemindUpgradeDialog and blanks the five param and label pairs for
 * hall, brand, category, effect and price. It then resets paging and reloads with -1 as the last
 * argument, keeping the current sort.
 */
package com.jm.android.jumei;

import android.view.View;

class ClearAllFiltersClickListener implements View.OnClickListener {

    final BrandDiscountDetailActivity activity;

    ClearAllFiltersClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isRefreshing) {
            activity.stockOnly = false;
            activity.showRemindUpgradeDialog();
            activity.hallParam = "";
            activity.hallLabel = "";
            activity.brandParam = "";
            activity.brandLabel = "";
            activity.categoryParam = "";
            activity.categoryLabel = "";
            activity.effectParam = "";
            activity.effectLabel = "";
            activity.priceParam = "";
            activity.priceLabel = "";
            activity.pageNumber = 1;
            activity.isLoadingMore = false;
            activity.isFirstPage = true;
            // The fields were cleared just above, so the request goes out with empty filter values
            // and stockOnly false.
            activity.loadProducts(true, activity.sortParam,
                    activity.pageNumber, activity.pageSize, activity.hallParam,
                    activity.brandParam, activity.categoryParam,
                    activity.effectParam, activity.priceParam,
                    "OnRefreshListener", activity.stockOnly, -1);
        }
    }
}
