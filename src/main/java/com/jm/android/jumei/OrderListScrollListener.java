/*
 * Endless-scroll listener that loads the next order page of MyOrderNewActivity when the list's
 * last row comes into view.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.net.LogManager;

class OrderListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final MyOrderNewActivity activity;

    OrderListScrollListener(MyOrderNewActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // load the next page once the last row is visible
        if (activity.orderItems != null && !"0".equals(activity.pageCount) && !activity.pageIndex3.equals(activity.pageCount) && firstVisibleItem + visibleItemCount == totalItemCount && activity.listReady)
        {
            try
            {
                // Page numbers are kept as strings and parsed here; a non-numeric value throws, is
                // logged below and leaves listReady unchanged. For example, pageIndex3 "2" with
                // pageCount "5" becomes "3".
                if (Integer.parseInt(activity.pageIndex3) < Integer.parseInt(activity.pageCount))
                {
                    activity.pageIndex3 = (new StringBuilder()).append("").append(Integer.parseInt(activity.pageIndex3) + 1).toString();
                    activity.loadingMore = true;
                    activity.loadOrders(Boolean.valueOf(false));
                }
                // listReady is cleared even when no page is requested, so further scrolls do
                // nothing until it is set true again.
                activity.listReady = false;
            }
            catch (Exception exception)
            {
                LogManager.getInstance().logError("MyOrderNewActivity", (new StringBuilder()).append(" show() e = ").append(exception.getMessage()).toString());
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
