/*
 * Scroll listener that loads and appends the next page of orders when the list reaches its bottom
 * row.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.net.LogManager;

class OrderScrollListener implements AbsListView.OnScrollListener {

    final MyOrderActivity activity;

    OrderScrollListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // pageNum and totalPage are strings; nothing loads when totalPage is "0" or the current
        // page already equals it.
        if (activity.orderItems != null && !"0".equals(activity.totalPage) && !activity.pageNum.equals(activity.totalPage)) {
            if ((firstVisibleItem + visibleItemCount) == totalItemCount
                    && activity.firstLoad) {
                try {
                    if (Integer.parseInt(activity.pageNum) < Integer
                            .parseInt(activity.totalPage)) {
                        // The page string is advanced by one, e.g. "2" with totalPage "5" becomes
                        // "3", and appendMode is set before loadOrders runs.
                        activity.pageNum = ""
                                + (Integer.parseInt(activity.pageNum) + 1);
                        activity.appendMode = true;
                        activity.loadOrders(false);
                    }
                    activity.firstLoad = false;
                } catch (Exception e) {
                    // A non-numeric page string is logged instead of crashing the scroll callback;
                    // because the throw skips the assignment above, firstLoad then stays set.
                    LogManager.getInstance().logError(
                            "MyOrderActivity", " show() e = " + e.getMessage());
                }
            }
        }
    }
}
