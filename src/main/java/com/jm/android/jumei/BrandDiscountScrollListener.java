/*
 * Drives scrolling on the product list: it toggles the scroll-to-top layout and loads the next
 * page when the last row comes into view. Paging depends on shared activity state. hasMoreData and
 * filterLoaded must both be true, and hasMoreData is cleared before any request so later scroll
 * events do not start another. brandDetailHandler.pageCount, from the last fetch, caps pageNumber.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AbsListView;

import com.jm.android.jumei.views.ListScrollListener;

class BrandDiscountScrollListener implements ListScrollListener {

    final BrandDiscountDetailActivity activity;

    BrandDiscountScrollListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (activity.productList != null) {
            // The scroll-to-top layout appears once the first visible row index is 2 or more and
            // hides again at 0 or 1.
            if (firstVisibleItem >= 2) {
                activity.scrollTopLayout.setVisibility(View.VISIBLE);
            } else {
                activity.scrollTopLayout.setVisibility(View.GONE);
            }
            // Only the visible row count matters here, not the scroll position: 6 rows on screen
            // gives 9.
            activity.listPosition = visibleItemCount + 3;
            // The bottom is reached when the first visible index plus the visible count equals the
            // total, for example 14 + 6 == 20.
            if ((firstVisibleItem + visibleItemCount == totalItemCount)
                    && activity.hasMoreData && activity.filterLoaded) {
                activity.isLoadingMore = true;
                activity.hasMoreData = false;
                try {
                    // For example, pageCount "3" with pageNumber 2 moves to page 3 and loads it,
                    // while at page 3 nothing loads. A null handler or a non-numeric pageCount
                    // throws, and the catch below drops it without loading.
                    if (Integer.parseInt(activity.brandDetailHandler.pageCount) > activity.pageNumber) {
                        activity.pageNumber++;
                        if (activity.pageNumber > 1) {
                            activity.loadProducts(false, activity.sortParam,
                                    activity.pageNumber, activity.pageSize,
                                    activity.hallParam, activity.brandParam,
                                    activity.categoryParam, activity.effectParam,
                                    activity.priceParam, "onscroll",
                                    activity.stockOnly, 0);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onScrollIdle() {
        // Once scrolling settles, the rows currently on screen are refreshed from productAdapter.
        activity.productListView.refreshVisibleItems(activity.productAdapter);
    }
}
