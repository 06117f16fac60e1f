/*
 * Click handler that reloads the active list from its first page after clearing the effect filter,
 * reusing the activity's other current filters, sort and page size.
 */
package com.jm.android.jumei;

import android.view.View;

class ActiveListRefreshListener2 implements View.OnClickListener {
    final ActiveListActivity activity;

    ActiveListRefreshListener2(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a load is running, so a second request never starts over the
        // first.
        if (!this.activity.isLoading) {
            this.activity.selectedEffectCode = "";
            this.activity.selectedEffectName = "";
            this.activity.currentPage = "1";
            this.activity.isLoadingMore = false;
            this.activity.loadActiveList(true, this.activity.activityLabel, this.activity.currentPage, this.activity.sortParam, this.activity.pageSize, this.activity.selectedHallCode, this.activity.selectedBrandCode, this.activity.selectedCategoryCode, this.activity.selectedEffectCode, this.activity.selectedPriceCode, false, this.activity.stockOnly, -1);
        }
    }
}
