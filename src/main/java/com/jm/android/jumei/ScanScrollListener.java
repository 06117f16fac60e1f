/*
 * Scroll callback for the scan list that acts only when scrolling goes idle, asking the list view
 * to refresh its visible items through the adapter; state changes and scroll offsets are ignored.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.jumei.views.ListScrollListener;

class ScanScrollListener
    implements ListScrollListener
{
    ScanScrollListener(ScanActivity activity)
    {
        this.activity = activity;
    }

    public void onScrollIdle()
    {
        activity.listView.refreshVisibleItems(activity.adapter);
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    final ScanActivity activity;
}
