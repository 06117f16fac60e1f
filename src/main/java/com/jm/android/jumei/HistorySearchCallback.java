package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.tools.TokenErrorHandler;

/**
 * Forwards the subscribe outcome to handler15 as 111, 333 or 444. The text is copied into
 * sortOrder first, because the handler reads it from there.
 */
class HistorySearchCallback extends TokenErrorHandler {
   final HistorySearchActivity activity;

   HistorySearchCallback(HistorySearchActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public void onLoadStarted(LoadResult result) {
      // Only this path keeps an empty server message from overwriting sortOrder; the other two
      // copy it as is.
      if(activity.subscribeHandler.message != null && !"".equals(activity.subscribeHandler.message)) {
         activity.sortOrder = activity.subscribeHandler.message;
      }

      activity.keyword = activity.subscribeHandler.code;
      activity.handler.sendMessage(activity.handler.obtainMessage(111));
   }

   @Override
   public void onSuccess(JmException exception) {
      activity.sortOrder = activity.subscribeHandler.message;
      activity.handler.sendMessage(activity.handler.obtainMessage(333));
   }

   @Override
   public void showErrorDialog(JmException exception) {
      activity.sortOrder = activity.subscribeHandler.message;
      activity.handler.sendMessage(activity.handler.obtainMessage(444));
   }
}
