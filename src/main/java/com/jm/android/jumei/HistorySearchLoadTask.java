/*
 * Runs the history search request for the current page and search text on a worker, stores the
 * outcome in the activity's shared fields and posts a code to its handler. Code 222 means new rows
 * arrived, 333 a result other than 1, and 444 a failed request; each leaves its text in sortOrder.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.HistoryHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class HistorySearchLoadTask implements Runnable {
   final HistorySearchActivity activity;

   HistorySearchLoadTask(HistorySearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      HistoryHandler handler = new HistoryHandler();
      // The endpoint path is kept in productId and reused as the label for error statistics below.
      activity.productId = "deal/history.json";
      activity.requestParams.put("page", "" + activity.pageNumber);
      activity.requestParams.put("rows_per_page", "10");
      activity.requestParams.put("brand_id", "");
      activity.requestParams.put("category_id", "");
      activity.requestParams.put("function_id", "");
      activity.requestParams.put("search", activity.searchText);
      int status = NetworkRequest.getApi(activity, activity.productId, activity.requestParams, handler);
      // Nothing is posted once the activity is finishing.
      if(activity.handler != null && activity != null && !activity.isFinishing()) {
         if(status == 1) {
            activity.sortOrder = handler.message;
            if(handler.result == 1) {
               activity.newResults = handler.rows;

               try {
                  // pageCount is parsed once for totalPages and again for hasMore. A null or
                  // non-numeric count is swallowed, so both keep their old values, but 222 is
                  // still posted. With pageCount "3" on page 1, totalPages becomes 3 and hasMore
                  // becomes true.
                  activity.totalPages = Integer.parseInt(handler.pageCount.trim());
                  if(Integer.parseInt(handler.pageCount.trim()) > activity.pageNumber) {
                     activity.hasMore = true;
                  } else {
                     activity.hasMore = false;
                  }
               } catch (Exception e) {
               }

               activity.handler.sendMessage(activity.handler.obtainMessage(222));
            } else {
               activity.handler.sendMessage(activity.handler.obtainMessage(333));
            }
         } else {
            activity.sortOrder = NetworkRequest.getErrorMessage(status, new StatSender(activity, status, activity.productId));
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
         }
      }

   }
}
