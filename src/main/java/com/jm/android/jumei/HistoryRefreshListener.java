/*
 * Pull-to-refresh on the history list sets pageNumber back to 1 before calling loadHistory, then
 * sets needsReset.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView;

class HistoryRefreshListener implements PullDownView.OnRefreshListener {
    final HistoryActivity activity;

    HistoryRefreshListener(HistoryActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        this.activity.pageNumber = 1;
        this.activity.loadHistory();
        this.activity.needsReset = true;
    }
}
