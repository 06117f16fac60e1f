/*
 * Clears effectParam and effectLabel, then reloads from page 1 with the other filters, sort and
 * stockOnly unchanged and -1 as the last argument. While isRefreshing is true the tap is ignored,
 * so no second load starts during one that is running.
 */
package com.jm.android.jumei;

import android.view.View;

class ClearFunctionFilterClickListener implements View.OnClickListener {

    final BrandDiscountDetailActivity activity;

    ClearFunctionFilterClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isRefreshing) {
            activity.effectParam = "";
            activity.effectLabel = "";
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
