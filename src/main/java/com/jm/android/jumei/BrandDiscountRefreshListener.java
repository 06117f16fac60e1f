/*
 * On a pull-down refresh, restarts paging at page 1, clears the load-more flag and marks the next
 * load as the first page. It then reloads with the activity's current sort, filters and stockOnly.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView;

class BrandDiscountRefreshListener implements PullDownView.OnRefreshListener {

    final BrandDiscountDetailActivity activity;

    BrandDiscountRefreshListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNumber = 1;
        activity.isLoadingMore = false;
        activity.isFirstPage = true;
        // The last argument is 0 here, while the clear-filter and refresh buttons pass -1 and
        // TabClickListener passes its tab index.
        activity.loadProducts(true, activity.sortParam, activity.pageNumber,
                activity.pageSize, activity.hallParam, activity.brandParam,
                activity.categoryParam, activity.effectParam,
                activity.priceParam, "OnRefreshListener", activity.stockOnly, 0);
    }
}
