/*
 * Applies the results of the history search's background work on the handler's thread, switching
 * on the message code. Every message first hides the progress view and ends a pending pull-down
 * refresh. Once the activity is destroyed, nothing further is shown. The text for codes 111, 333
 * and 444 is read from activity.sortOrder, which the sender fills in beforehand.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.net.AppConfig;

class HistorySearchHandler extends Handler {
   final HistorySearchActivity activity;

   HistorySearchHandler(HistorySearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      activity.hideProgress();
      // resetList marks a pull-down reload, so its spinner is stopped whether the load worked or
      // not.
      if(activity.resetList) {
         activity.pullDownView.notifyRefreshComplete();
      }

      if(!activity.destroyed) {
         switch(message.what) {
         case 111:
            activity.showMessage(activity.sortOrder);
            break;
         case 222:
            activity.refreshList();
            break;
         case 333:
            if(activity.sortOrder == null || "".equals(activity.sortOrder)) {
               activity.sortOrder = "请求数据失败";
            }

            activity.showMessage(activity.sortOrder);
            break;
         case 444:
            // Code 40000: the user has to log in again
            if(activity.subscribeHandler != null && activity.subscribeHandler.code != null && activity.subscribeHandler.code.equals("40000")) {
               Intent intent = new Intent();
               intent.setClass(activity, LoginAndRegisterActivity.class);
               activity.startActivity(intent);
            } else {
               activity.showDialog(activity, AppConfig.tipTitle, activity.sortOrder, "确定", new HistorySearchDialogListener(this), null, null);
            }
         }
      }

   }
}
