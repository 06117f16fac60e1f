package com.jm.android.jumei;

import android.view.View;

class ActiveListRefreshListener implements View.OnClickListener {
    private final ActiveListActivity parent;

    ActiveListRefreshListener(ActiveListActivity activeListActivity) {
        this.parent = activeListActivity;
    }

    @Override
    public void onClick(View v) {
        // A click that arrives while a load is running does nothing, so requests don't overlap.
        if (!parent.isLoading) {
            parent.selectedBrandCode = "";
            parent.selectedBrandName = "";
            //刷新时恢复到第一页
            parent.currentPage = "1";
            parent.isLoadingMore = false;
            parent.loadActiveList(true, parent.activityLabel, parent.currentPage, parent.sortParam,
                    parent.pageSize, parent.selectedHallCode, parent.selectedBrandCode, parent.selectedCategoryCode, parent.selectedEffectCode, parent.selectedPriceCode, false, parent.stockOnly, -1);
        }
    }
}
