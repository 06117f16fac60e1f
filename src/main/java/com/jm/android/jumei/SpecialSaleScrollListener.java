package com.jm.android.jumei;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.jm.android.jumei.handler.ChoseTypeAndID;
import com.jm.android.jumei.views.ListScrollListener;
import com.jm.android.jumei.widget.ItemUpdateListener;
import com.jm.android.net.LogManager;

class SpecialSaleScrollListener implements ListScrollListener {

    SpecialSaleScrollListener(SpecialTimeSaleActivity specialtimesaleactivity) {
        activity = specialtimesaleactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // The back-to-top button shows once the first visible index is 1 or more. 0 is VISIBLE and
        // 8 is GONE.
        if (i >= 1){
            activity.backToTopButton.setVisibility(0);
        }
        else{
            activity.backToTopButton.setVisibility(8);
        }
        activity.firstVisibleItem = i;
        activity.visibleItemCount = j;
        // Reached the end of the list: load the next page if there is one
        if (i + j == k && activity.scrollLoadEnabled) {
            // i + j == k means the last row is visible, e.g. 15 + 5 == 20. scrollLoadEnabled is
            // cleared on each load, so one end-of-list hit triggers only one load.
            try {
                // pageNo and pageCount must be numeric strings. NumberFormatException is caught
                // below and only logged.
                if (Integer.parseInt(activity.pageNo) < Integer.parseInt(activity.pageCount) && activity.listMode == 1) {
                    // Next page as a string, e.g. pageNo "3" gives "4".
                    String s = (new StringBuilder()).append("").append(1 + Integer.parseInt(activity.pageNo)).toString();
                    activity.filterApplied = false;
                    ChoseTypeAndID.getInstance().firstSelection = null;
                    ChoseTypeAndID.getInstance().secondSelection = null;
                    ChoseTypeAndID.getInstance().thirdSelection = null;
                    ChoseTypeAndID.getInstance().setTypeAndId("0", "0");
                    // The request needs a non-empty moreFlag and moreEnabled, but loadingMore and
                    // scrollLoadEnabled are set either way.
                    if (activity.listMode == 1 && !TextUtils.isEmpty(activity.moreFlag) && activity.moreEnabled)
                        activity.loadMoreDealList(s, null, activity.sortType, activity.moreFlag, activity.listParams, false, true);
                    activity.loadingMore = true;
                    activity.scrollLoadEnabled = false;
                    return;
                }
                // In mode 2, popPage is incremented before the request. A non-empty popFilter
                // picks the filtered loader, otherwise a non-empty pageFlag picks the plain one.
                if (activity.popPage < activity.popPageCount && activity.listMode == 2) {
                    if (activity.popAdapter != null) {
                        activity.popAdapter.setLoadingMore(true);
                        activity.popAdapter.setVisibleCount(activity.visibleItemCount);
                    }
                    activity.popPage = 1 + activity.popPage;
                    if (!TextUtils.isEmpty(activity.popFilter)) {
                        SpecialTimeSaleActivity.access$2200(activity, activity.pageFlag, activity.popFilter.toString(), Boolean.valueOf(false), (new StringBuilder()).append("").append(activity.popPage).toString(), (new StringBuilder()).append("").append(activity.popPageSize).toString());
                    } else if (!TextUtils.isEmpty(activity.pageFlag)) {
                        activity.loadPopList(activity.pageFlag, Boolean.valueOf(false), (new StringBuilder()).append("").append(activity.popPage).toString(), (new StringBuilder()).append("").append(activity.popPageSize).toString());
                    }
                    activity.loadingMore = true;
                    activity.scrollLoadEnabled = false;
                    return;
                }
                // No pages left in either mode, so the footer is removed and marked hidden.
                activity.pullDownView.mRemoveFootView();
                activity.footerVisible = false;
                if (activity.filterState != 0 || !ChoseTypeAndID.getInstance().isDefault()) {
                    activity.listView.removeFooterView(activity.footerView);
                    return;
                } else {
                    activity.listView.removeFooterView(activity.footerView);
                }
                return;
            } catch (Exception exception) {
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
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (activity.imageLoadController != null) {
            // Any scroll state change detaches the image controller's item update listener.
            activity.imageLoadController.setItemUpdateListener((ItemUpdateListener) null);
        }
    }

    final SpecialTimeSaleActivity activity;
}
