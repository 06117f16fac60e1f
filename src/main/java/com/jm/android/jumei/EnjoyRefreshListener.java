/*
 * Pull-to-refresh handler that reloads whichever favourites tab is showing, chosen by the
 * activity's pageName_, from its first page.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView.OnRefreshListener;

class EnjoyRefreshListener implements OnRefreshListener {

    final MyEnjoyActivity activity;

    EnjoyRefreshListener(MyEnjoyActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新列表
     */
    @Override
    public void onRefresh() {
        // Product and brand pages restart at 1, while the wish list restarts at 0.
        if ("page_product".equals(activity.pageName_)) {
            activity.productPage = 1;
            activity.loadingMore = false;
            activity.needRefresh = true;
            activity.loadProductPage(activity.productPage,
                    activity.productPageSize);
        } else if ("page_brand".equals(activity.pageName_)) {
            activity.brandPage = 1;
            activity.loadingMore = false;
            activity.needRefresh = true;
            activity.loadBrandPage(activity.brandPage,
                    activity.brandPageSize);
        } else {
            activity.desirePage = 0;
            activity.loadingMore = false;
            activity.needRefresh = true;
            activity.loadDesirePage(activity.desirePage);
        }
    }
}
