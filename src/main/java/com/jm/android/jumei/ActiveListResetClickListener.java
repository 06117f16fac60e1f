/*
 * Click handler that clears the price filter and reloads the active list from page 1, keeping
 * every other current filter.
 */
package com.jm.android.jumei;

import android.view.View;

class ActiveListResetClickListener implements View.OnClickListener {
    final ActiveListActivity activity;

    ActiveListResetClickListener(ActiveListActivity activityListActivity) {
        activity = activityListActivity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a load is running, so a second load cannot start on top of the
        // first.
        if (!activity.isLoading) {
            activity.selectedPriceCode = "";
            activity.selectedPriceName = "";
            activity.currentPage = "1";
            activity.isLoadingMore = false;
            // The emptied price code goes into the reload; the other arguments keep their current
            // values.
            activity.loadActiveList(true, activity.activityLabel, activity.currentPage,
                    activity.sortParam, activity.pageSize, activity.selectedHallCode, activity.selectedBrandCode,
                    activity.selectedCategoryCode, activity.selectedEffectCode,
                    activity.selectedPriceCode, false, activity.stockOnly, -1);
        }
    }

}
