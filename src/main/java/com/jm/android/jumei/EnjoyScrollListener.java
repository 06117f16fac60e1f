/*
 * Scroll listener for the favourites product list that loads the next page when the last row comes
 * into view, and asks the list to refresh its visible rows once scrolling goes idle.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.jumei.views.ListScrollListener;

class EnjoyScrollListener implements ListScrollListener {

    final MyEnjoyActivity activity;

    EnjoyScrollListener(MyEnjoyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 滚动条滚动时的处理，在商品列表滚动到最后且页码<总页码时，开启获取数据的处理
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (activity.productItems != null) {
            // Set on every scroll callback to two more than the visible row count, e.g. 8 visible
            // rows gives 10.
            activity.productSelectIndex = visibleItemCount + 2;
            // productDataReady is cleared before the request, so further callbacks at the bottom
            // cannot start a second load until something sets it true again.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount
                    && activity.productDataReady && activity.dataLoaded) {
                activity.loadingMore = true;
                activity.productDataReady = false;
                try {
                    // pageFlag is parsed as the total page count, e.g. "3" with productPage 2
                    // loads page 3, while at page 3 nothing loads; a non-numeric value throws into
                    // the empty catch and leaves productDataReady false.
                    if (Integer.parseInt(activity.pageFlag) > activity.productPage) {
                        activity.productPage = activity.productPage + 1;
                        if (activity.productPage > 1) {
                            activity.loadProductPage(activity.productPage,
                                    activity.productPageSize);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onScrollIdle() {
        activity.listView.refreshVisibleItems(activity.productAdapter);
    }
}
