/*
 * Click handler that, unless a load is already in progress, turns off the in-stock-only filter and
 * reloads the activity's list from page 1. The reload keeps the activity's current label, sort,
 * page size and its hall, brand, category, effect and price selections.
 */
package com.jm.android.jumei;

import android.view.View;

class ActiveListClickListener implements View.OnClickListener {
    final ActiveListActivity activity;

    ActiveListClickListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks while isLoading is true are ignored, so a second reload cannot start on top of
        // one still running.
        if (!ActiveListClickListener.this.activity.isLoading) {
            ActiveListClickListener.this.activity.stockOnly = false;
            ActiveListClickListener.this.activity.updateStockChoice();
            // Resetting to page "1" with isLoadingMore off makes this a first-page load rather
            // than a continuation.
            ActiveListClickListener.this.activity.currentPage = "1";
            ActiveListClickListener.this.activity.isLoadingMore = false;
            ActiveListClickListener.this.activity.loadActiveList(Boolean.valueOf(true), ActiveListClickListener.this.activity.activityLabel, ActiveListClickListener.this.activity.currentPage, ActiveListClickListener.this.activity.sortParam, ActiveListClickListener.this.activity.pageSize, ActiveListClickListener.this.activity.selectedHallCode, ActiveListClickListener.this.activity.selectedBrandCode, ActiveListClickListener.this.activity.selectedCategoryCode, ActiveListClickListener.this.activity.selectedEffectCode, ActiveListClickListener.this.activity.selectedPriceCode, false, ActiveListClickListener.this.activity.stockOnly, -1);
        }
    }
}
