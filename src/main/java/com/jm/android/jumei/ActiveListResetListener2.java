/*
 * Clears the selected category in the activity's filter state and reloads the active list from
 * page "1".
 */
package com.jm.android.jumei;

import android.view.View;

class ActiveListResetListener2 implements View.OnClickListener {
    final ActiveListActivity activity;

    ActiveListResetListener2(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while isLoading is true.
        if (!this.activity.isLoading) {
            this.activity.selectedCategoryCode = "";
            this.activity.selectedCategoryName = "";
            this.activity.currentPage = "1";
            this.activity.isLoadingMore = false;
            // Every other current filter is passed through unchanged (label, sort, page size,
            // hall, brand, effect, price, stock), so only the category selection changes.
            this.activity.loadActiveList(true, this.activity.activityLabel, this.activity.currentPage, this.activity.sortParam, this.activity.pageSize, this.activity.selectedHallCode, this.activity.selectedBrandCode, this.activity.selectedCategoryCode, this.activity.selectedEffectCode, this.activity.selectedPriceCode, false, this.activity.stockOnly, -1);
        }
    }
}
