/*
 * Refreshes the top-ten list adapter when scrolling stops; onScroll does nothing.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

class MallListScrollListener implements AbsListView.OnScrollListener {
    final JuMeiMallActivity activity;

    MallListScrollListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
                                     final int scrollState) {
        // State 0 is the idle scroll state, so the adapter rebinds its rows only once the list
        // comes to rest, not on every scroll step.
        if ((scrollState == 0) || (scrollState == 0))
            this.activity.topListAdapter.notifyDataSetChanged();
    }
}
