/*
 * Clears every filter on the active-list screen and reloads it from page one when the clear
 * control is tapped. It writes straight into the activity's shared fields, then passes those same
 * fields back into loadActiveList, so the order of the assignments before the call matters.
 */
package com.jm.android.jumei;

import android.view.View;

class ActiveListClearListener implements View.OnClickListener {
   final ActiveListActivity activity;

   ActiveListClearListener(ActiveListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Taps during a load are ignored, so the filters are not changed under a request that is
      // still running.
      if(!activity.isLoading) {
         // stockOnly is cleared before updateStockChoice so the stock control shows the reset
         // value.
         activity.stockOnly = false;
         activity.updateStockChoice();
         // Reset all filters and reload from the first page
         activity.selectedHallCode = "";
         activity.selectedHallName = "";
         activity.selectedBrandCode = "";
         activity.selectedBrandName = "";
         activity.selectedCategoryCode = "";
         activity.selectedCategoryName = "";
         activity.selectedEffectCode = "";
         activity.selectedEffectName = "";
         activity.selectedPriceCode = "";
         activity.selectedPriceName = "";
         activity.currentPage = "1";
         activity.isLoadingMore = false;
         activity.loadActiveList(Boolean.valueOf(true), activity.activityLabel, activity.currentPage, activity.sortParam, activity.pageSize, activity.selectedHallCode, activity.selectedBrandCode, activity.selectedCategoryCode, activity.selectedEffectCode, activity.selectedPriceCode, false, activity.stockOnly, -1);
      }

   }
}
