/*
 * Pull-to-refresh listener that reloads the activity's list from page 1, keeping its current sort,
 * page size, filter codes and stock-only setting. When no activity label is set, it ends the
 * refresh at once instead.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.controls.PullDownView.OnRefreshListener;

class PullRefreshListener4 implements OnRefreshListener {
    final ActiveListActivity activity;

    PullRefreshListener4(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Clears load-more mode so the reload is treated as a fresh first page.
        activity.isLoadingMore = false;
        if (!TextUtils.isEmpty(activity.activityLabel)) {
            // currentPage is a string, and it is reset to "1" before the call reads it.
            activity.currentPage = "1";
            activity.loadActiveList(false, activity.activityLabel,
                    activity.currentPage, activity.sortParam, activity.pageSize,
                    activity.selectedHallCode, activity.selectedBrandCode,
                    activity.selectedCategoryCode, activity.selectedEffectCode,
                    activity.selectedPriceCode, false, activity.stockOnly, -1);
        } else {
            // With no label there is nothing to request, so the pull-down view is told the refresh
            // is complete right away.
            activity.pullDownView.notifyRefreshComplete();
        }
    }
}
