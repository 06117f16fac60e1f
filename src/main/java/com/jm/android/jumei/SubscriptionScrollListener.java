package com.jm.android.jumei;

import android.widget.AbsListView;

/**
 * Loads the next page of subscriptions once the list is scrolled to its last row, while the server
 * reports more pages than the one shown and no load is running.
 */
class SubscriptionScrollListener implements AbsListView.OnScrollListener {
    final MySubscriptionActivity activity;

    SubscriptionScrollListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (activity.loadingMore || !activity.loaded) {
            return;
        }
        int page;
        int pages;
        try {
            page = Integer.parseInt(activity.pageIndex4);
            pages = Integer.parseInt(activity.pageCount);
        } catch (NumberFormatException e) {
            return;
        }
        if (page >= pages) {
            return;
        }
        activity.loadingMore = true;
        activity.loaded = false;
        activity.subscriptionList.showFooterView(true);
        activity.loadSubscriptions(String.valueOf(page + 1), activity.pageSize);
    }
}
