/*
 * Scroll listener that PullUpView installs on the list; both callbacks are empty, so scrolling
 * alone never changes the pull state.
 */
package com.jm.android.jumei.controls;

import android.widget.AbsListView;

class ListViewScrollListener implements AbsListView.OnScrollListener {

    final PullUpView pullUpView;

    ListViewScrollListener(PullUpView pullUpView) {
        this.pullUpView = pullUpView;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItemIndex, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
