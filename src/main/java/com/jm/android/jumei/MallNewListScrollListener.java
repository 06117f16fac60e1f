/*
 * Asks the card layout to update its items when the list stops scrolling; onScroll does nothing.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.jumei.widget.ItemUpdateListener;

class MallNewListScrollListener implements AbsListView.OnScrollListener {
    final JuMeiMallNewActivity activity;

    MallNewListScrollListener(final JuMeiMallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
                                     final int scrollState) {
        // State 0 is the idle state. The update is skipped while cardLayout is null, and no
        // ItemUpdateListener is passed.
        if ((scrollState == 0) || (scrollState == 0)) {
            if (this.activity.cardLayout != null)
                this.activity.cardLayout.onItemUpdated((ItemUpdateListener) null);
        }
    }
}
