package com.jm.android.jumei;

import android.graphics.Color;
import android.view.View;

/**
 * Handles the five first-level filter items of the activity list: index 0 to 4 picks hall, brand,
 * category, effect or price. Taps are ignored while a load is running.
 */
class ActiveListTabClickListener implements View.OnClickListener {

    final ActiveListActivity activity;
    final int index;

    ActiveListTabClickListener(ActiveListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoading) {
            return;
        }
        // Every item is reset first, so only the chosen one ends up white and not clickable; that
        // is how toggleFilterPanel finds the open column.
        activity.hallFilterItem.setClickable(true);
        activity.brandFilterItem.setClickable(true);
        activity.categoryFilterItem.setClickable(true);
        activity.effectFilterItem.setClickable(true);
        activity.priceFilterItem.setClickable(true);
        activity.hallFilterItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        activity.brandFilterItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        activity.categoryFilterItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        activity.effectFilterItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        activity.priceFilterItem.setBackgroundColor(Color.parseColor("#f7f7f7"));

        switch (index) {
            case 0:
                chose(activity.hallFilterItem);
                activity.bindRecommendClick();
                break;
            case 1:
                chose(activity.brandFilterItem);
                activity.bindBrandClick();
                break;
            case 2:
                chose(activity.categoryFilterItem);
                activity.bindCategoryClick();
                break;
            case 3:
                chose(activity.effectFilterItem);
                activity.bindEffectClick();
                break;
            case 4:
                chose(activity.priceFilterItem);
                activity.bindPriceClick();
                break;
            default:
                return;
        }
        // The reload passes the column index as msgWhat, so the handler shows that column's
        // second list once the options have arrived.
        activity.currentPage = "1";
        activity.isLoadingMore = false;
        activity.loadActiveList(true, activity.activityLabel, activity.currentPage, activity.sortParam,
                activity.pageSize, activity.selectedHallCode, activity.selectedBrandCode,
                activity.selectedCategoryCode, activity.selectedEffectCode, activity.selectedPriceCode, false,
                activity.stockOnly, index);
    }

    private void chose(View item) {
        item.setClickable(false);
        item.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}
