/*
 * Drives paging of MoreCardPageActivity's list while the user scrolls. onScroll shows the
 * scroll-to-top layout once the first row is off screen. When the last row is visible and
 * canLoadMore is set, it requests the next page for the current loadMode, or removes the footers
 * when no pages remain. onScrollStateChanged calls cardLayout.onItemUpdated with null whenever
 * scrolling becomes idle (state 0).
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.jm.android.jumei.handler.ChoseTypeAndID;
import com.jm.android.jumei.widget.ItemUpdateListener;
import com.jm.android.net.LogManager;

class MoreCardScrollListener implements AbsListView.OnScrollListener {
    final MoreCardPageActivity activity;

    MoreCardScrollListener(MoreCardPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == 0) {
            this.activity.cardLayout.onItemUpdated((ItemUpdateListener)null);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 1) {
            activity.scrollTopLayout.setVisibility(View.VISIBLE);
        } else {
            activity.scrollTopLayout.setVisibility(View.GONE);
        }
        // The end is reached when the visible rows run to the last one, e.g. first 8 plus 5
        // visible equals a total of 13.
        if (firstVisibleItem + visibleItemCount == totalItemCount && activity.canLoadMore) {
            try {
                // currentPage and totalPages are strings; a non-numeric value throws and is only
                // logged below. Example: "2" against "5" requests page "3".
                if (Integer.parseInt(activity.currentPage) < Integer.parseInt(activity.totalPages) && activity.loadMode == 1) {
                    String pageNow = "" + (Integer.parseInt(activity.currentPage) + 1);
                    LogManager.getInstance().logTrace("TAG", "pageNow ---fdfsdfsa-----" + " " + pageNow + "-------" + activity.currentPage + "--->" + activity.totalPages);
                    activity.needRefresh = false;
                    // The ChoseTypeAndID selections and values are reset before the next page is
                    // fetched.
                    ChoseTypeAndID.getInstance().first = null;
                    ChoseTypeAndID.getInstance().second = null;
                    ChoseTypeAndID.getInstance().third = null;
                    ChoseTypeAndID.getInstance().setValues("0", "0");
                    if (activity.dealIdList != null) {
                        // The request is skipped when dealIdList is null, yet the loading flags
                        // below are still set.
                        activity.loadSelectedPage(pageNow, null, activity.sortOrder3, activity.dealIdList, activity.siteCode, false, true);
                    }
                    activity.isLoadingMore = true;
                    // Clearing canLoadMore keeps further end-of-list scroll events from requesting
                    // the same page while it loads.
                    activity.canLoadMore = false;
                } else if (activity.startPage < activity.endPage && activity.loadMode == 2) {
                    // startPage is advanced before the call, so the request asks for the new page
                    // number.
                    activity.startPage++;
                    if (!TextUtils.isEmpty(activity.selectedIds)) {
                        // selectedIds must be non-empty for the request to be made.
                        activity.loadCardData(activity.pageValue, activity.selectedIds.toString(), false, "" + activity.startPage, "" + activity.pageLimit);
                    }
                    activity.isLoadingMore = true;
                    activity.canLoadMore = false;
                } else {
                    // No further page in either mode: the footers are removed and the bottom ad is
                    // marked hidden.
                    activity.pullDownView.mRemoveFootView();
                    activity.bottomAdVisible = false;
                    if (activity.selectedPosition == 0 && ChoseTypeAndID.getInstance().isEmpty()) {
                        activity.dealListView.removeFooterView(activity.nextLayout);
                    } else {
                        activity.dealListView.removeFooterView(activity.nextLayout);
                    }
                }
            } catch (Exception e) {
                LogManager.getInstance().logTrace("MoreCardPageActivity2", e.toString());
            }
        }

    }
}
