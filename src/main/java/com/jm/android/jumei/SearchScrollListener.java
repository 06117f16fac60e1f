/*
 * Refreshes the search activity's card layout when the list stops scrolling. onScroll does
 * nothing.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.jumei.widget.ItemUpdateListener;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchPagerAdapter adapter;

    SearchScrollListener(SearchPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * onItemUpdated receives a null listener, so no callback is passed along with the refresh.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
    	// State 0 is SCROLL_STATE_IDLE. Nothing is loaded while cardLayout is null.
    	if ((i == 0 || i == 0) && adapter.activity.cardLayout != null)
    		adapter.activity.cardLayout.onItemUpdated((ItemUpdateListener) null);
    }
}
