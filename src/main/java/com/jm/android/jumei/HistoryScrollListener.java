/*
 * Loads the next history page when the list is scrolled to its last item and more pages remain,
 * and hides the footer once the last page is requested.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

import com.jm.android.net.LogManager;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final HistoryActivity activity;

    HistoryScrollListener(HistoryActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the end of the list is reached
        if (firstVisibleItem + visibleItemCount == totalItemCount && this.activity.pageOffset != 0 && this.activity.pageNumber < this.activity.pageOffset && this.activity.firstLoad) {
            LogManager.getInstance().logTrace("history", firstVisibleItem + "     " + visibleItemCount + "           " + totalItemCount);
            // Clearing firstLoad first keeps repeated onScroll calls at the bottom from requesting
            // again until firstLoad is true again.
            this.activity.firstLoad = false;
            this.activity.pageNumber++;
            this.activity.loadHistory();
            // With pageOffset 3, moving from page 2 to 3 hides the footer.
            if (this.activity.pageNumber == this.activity.pageOffset) {
                LogManager.getInstance().logTrace("history---null", firstVisibleItem + "     " + visibleItemCount + "           " + totalItemCount);
                this.activity.firstLoad = false;
                this.activity.pullDownView.showFooterView(false);
            }
        }
    }
}
