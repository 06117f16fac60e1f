/*
 * On pull-down, restarts the history search from page one and sets resetList so the handler later
 * ends the refresh animation. Without search text, nothing is loaded.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.PullDownView;

class HistorySearchRefreshListener implements PullDownView.OnRefreshListener {
   final HistorySearchActivity activity;

   HistorySearchRefreshListener(HistorySearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      if(activity.searchText != null && !"".equals(activity.searchText)) {
         activity.pageNumber = 1;
         activity.resetList = true;
         activity.loadHistory();
      }

   }
}
