/*
 * Scroll listener for the product list of BrandDiscountDetailSpringActivity. It shows the
 * scroll-to-top control once the list is past its second row and loads the next page when the list
 * bottom is reached. It coordinates through the activity's hasMore, dataLoaded, loadingMore and
 * pageNo fields and detailHandler.pageCount.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AbsListView;

class SpringScrollListener
    implements AbsListView.OnScrollListener
{

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Nothing happens until itemList exists.
        if (activity.itemList != null)
        {
            // For example, firstVisibleItem 2 shows the control, while 0 or 1 hides it.
            if (firstVisibleItem >= 2)
                activity.scrollTopLayout.setVisibility(View.VISIBLE);
            else
                activity.scrollTopLayout.setVisibility(View.GONE);

            // reached the bottom of the list: load the next page
            if (firstVisibleItem + visibleItemCount == totalItemCount && activity.hasMore && activity.dataLoaded)
            {
                // hasMore is cleared before parsing, so later scroll callbacks at the bottom do
                // not trigger a second request.
                activity.loadingMore = true;
                activity.hasMore = false;

                try {
                    // For example, pageCount "3" with pageNo 2 moves to page 3 and hides the
                    // footer as the last page. A null detailHandler or an unparsable pageCount is
                    // swallowed, which leaves hasMore false.
                    if (Integer.parseInt(activity.detailHandler.pageCount) > activity.pageNo) {
                        activity.pageNo++;
                        if (Integer.parseInt(activity.detailHandler.pageCount) == activity.pageNo)
                            activity.pullDownView.showFooterView(false);
                        else {
                            activity.pullDownView.setFooterView(JumeiLayoutIds.footer_item);
                            activity.pullDownView.showFooterView(true);
                        }
                        // The request asks for the incremented pageNo with all current filters,
                        // tagged "onscroll".
                        if (activity.pageNo > 1)
                            activity.requestFilteredData(Boolean.valueOf(false), activity.sortParam, activity.pageNo, activity.pageSize, activity.hallValue, activity.brandValue, activity.categoryValue, activity.effectValue, activity.priceValue, "onscroll", activity.inStockOnly, 0);
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Scroll state changes are ignored; loading depends only on onScroll positions.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

		SpringScrollListener(BrandDiscountDetailSpringActivity brandDiscountDetailSpringActivity) {
			activity = brandDiscountDetailSpringActivity;
		}
	final BrandDiscountDetailSpringActivity activity;
}
