/*
 * Loads the next page of history results when the list is scrolled to its last row.
 */
package com.jm.android.jumei;

import android.widget.AbsListView;

class HistorySearchScrollListener implements AbsListView.OnScrollListener {
   final HistorySearchActivity activity;

   HistorySearchScrollListener(HistorySearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // End of the list reached: load the next page if there is one
      if(firstVisibleItem + visibleItemCount == totalItemCount && activity.totalPages != 0 && activity.pageNumber < activity.totalPages && activity.needRefresh) {
         activity.needRefresh = false;
         ++activity.pageNumber;
         activity.loadHistory();
         if(activity.pageNumber == activity.totalPages) {
            activity.needRefresh = false;
            activity.pullDownView.showFooterView(false);
         }
      }

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }
}
