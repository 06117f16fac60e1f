/*
 * Drives scrolling of the deal list for the SpecialTimeSaleActivity. It toggles the back-to-top
 * button and records the scroll position. When the last row is in view and the list is ready, it
 * loads the next page. State 1 pages deals by currentPageNumber against totalPages, and state 2
 * pages the activity list by pageIndex against maxPage. If neither has a next page, the footer is
 * removed and isLastPage is set, and each scroll state change gives cardLayout a null update
 * listener.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.jm.android.jumei.handler.ChoseTypeAndID;
import com.jm.android.jumei.views.ListScrollListener;
import com.jm.android.jumei.widget.ItemUpdateListener;
import com.jm.android.net.LogManager;

class SpecialSaleScrollListener implements ListScrollListener {

    SpecialSaleScrollListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button shows once the first visible index is 1 or more.
        if (firstVisibleItem >= 1){
            activity.scrollTopLayout.setVisibility(View.VISIBLE);
        }
        else{
            activity.scrollTopLayout.setVisibility(View.GONE);
        }
        // These fields keep the latest first index and visible count, and pendingScroll later sets
        // brandAdapter's visible count when state 2 pages.
        activity.scrollPosition = firstVisibleItem;
        activity.pendingScroll = visibleItemCount;
        // Reached the end of the list: load the next page if there is one
        if (firstVisibleItem + visibleItemCount == totalItemCount && activity.isListReady) {
            // The last row is visible here, e.g. 15 + 5 == 20. scrollLoadEnabled is
            // cleared on each load, so one end-of-list hit triggers only one load.
            try {
                // The page numbers are strings, so a non-numeric value throws and is caught below,
                // and no page loads. For example, currentPageNumber "2" with totalPages "5" gives
                // nextPage "3".
                if (Integer.parseInt(activity.currentPageNumber) < Integer.parseInt(activity.totalPages) && activity.loadState == 1) {
                    String nextPage = (new StringBuilder()).append("").append(1 + Integer.parseInt(activity.currentPageNumber)).toString();
                    activity.filterChanged = false;
                    ChoseTypeAndID.getInstance().first = null;
                    ChoseTypeAndID.getInstance().second = null;
                    ChoseTypeAndID.getInstance().third = null;
                    ChoseTypeAndID.getInstance().setValues("0", "0");
                    // Deals are requested only when activityIds is non-empty, with defaultSort as
                    // the sort.
                    if (activity.loadState == 1 && !TextUtils.isEmpty(activity.activityIds) && activity.isListReady)
                        activity.loadDeals(nextPage, null, activity.defaultSort, activity.activityIds, activity.siteCode, false, true);
                    activity.isLoadMore = true;
                    activity.isListReady = false;
                    // Returning here skips the state 2 check and the end-of-list cleanup.
                    return;
                }
                if (activity.pageIndex < activity.maxPage && activity.loadState == 2) {
                    // Before more rows load, the brand adapter is set unlimited and given the
                    // visible count recorded above.
                    if (activity.brandAdapter != null) {
                        activity.brandAdapter.setUnlimited(true);
                        activity.brandAdapter.setVisibleCount(activity.pendingScroll);
                    }
                    // pageIndex advances before the request, so with pageIndex 2 and maxPage 4,
                    // page 3 is requested.
                    activity.pageIndex = 1 + activity.pageIndex;
                    // Activity ids take precedence over the page flag, and if both are empty no
                    // request is sent, although the flags below are still set.
                    if (!TextUtils.isEmpty(activity.activityIdBuilder)) {
                        activity.loadActivityList(activity.pageFlag, activity.activityIdBuilder.toString(), Boolean.valueOf(false), (new StringBuilder()).append("").append(activity.pageIndex).toString(), (new StringBuilder()).append("").append(activity.pageLimit).toString());
                    } else if (!TextUtils.isEmpty(activity.pageFlag)) {
                        activity.loadActivityPage(activity.pageFlag, Boolean.valueOf(false), (new StringBuilder()).append("").append(activity.pageIndex).toString(), (new StringBuilder()).append("").append(activity.pageLimit).toString());
                    }
                    activity.isLoadMore = true;
                    activity.isListReady = false;
                    return;
                }
                // Neither mode has a next page, so the pull-down footer is removed and isLastPage
                // stays true until a refresh clears it.
                activity.pullDownView.mRemoveFootView();
                activity.isLastPage = true;
                if (activity.errorCount != 0 || !ChoseTypeAndID.getInstance().isEmpty()) {
                    activity.dealListView.removeFooterView(activity.footerView);
                    return;
                } else {
                    activity.dealListView.removeFooterView(activity.footerView);
                }
                return;
            } catch (Exception exception) {
                // Any parse or load exception is logged under the activity's name and otherwise
                // ignored.
                LogManager.getInstance().logTrace("SpecialTimeSaleActivity", exception.toString());
            }
            return;
        } else {
            return;
        }
    }

    @Override
    public void onScrollIdle() {
        // When scrolling stops, images load for the visible rows of the deal list.
        activity.dealListView.refreshVisibleItems(activity.specialAdapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // cardLayout may be null, and when it is present each scroll state change passes it a null
        // listener.
        if (activity.cardLayout != null) {
            activity.cardLayout.onItemUpdated((ItemUpdateListener) null);
        }
    }

    final SpecialTimeSaleActivity activity;
}
