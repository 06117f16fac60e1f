/*
 * Sends the quantities of a list of cart objects to the quick update endpoint for the current mode
 * and posts the outcome to the UI handler. It builds an "itemId,quantity" list joined by ";",
 * stores it in the activity's shared requestParams, and lets cartHandler parse the reply before
 * its status is read. The request runs inside run, so the runnable is meant for a background
 * thread.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShowShopCarHandler;
import android.text.TextUtils;

import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.List;

class QuickUpdateRunnable implements Runnable {
  final ShopCarActivity activity;
  final List items;

  QuickUpdateRunnable(ShopCarActivity activity, List items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public void run() {
    int responseCode;
    // A null or empty list sends nothing and posts no message.
    if (items != null && items.size() != 0) {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < items.size(); i++) {
        ShowShopCarHandler.CartObj cartObj = (ShowShopCarHandler.CartObj) items.get(i);
        // Skips null objects and those with an empty itemId or quantity; for example, items
        // (7,"2") and (9,"1") build "7,2;9,1".
        if (cartObj != null && !TextUtils.isEmpty(cartObj.itemId) && !TextUtils.isEmpty(cartObj.quantity)) {
          if (i > 0) {
            buffer.append(";");
          }
          buffer.append(cartObj.itemId).append(",").append(cartObj.quantity);
        }
      }
      // When every item was skipped the buffer is empty, and no request or message follows.
      if (!TextUtils.isEmpty(buffer)) {
        // The endpoint follows globalMode. The status posts 1407251233 or 1407251234, and a request
        // error posts 2.
        String url = activity.globalMode ? "global/quick_update.json" : "cart/quick_update.json";
        // requestParams is shared activity state, and each request overwrites its "items" entry.
        activity.requestParams.put("items", buffer.toString());
        responseCode = NetworkRequest.requestApiHttps(activity.appContext, url, activity.requestParams, activity.cartHandler);
        // Returns without posting when the UI handler is gone or the activity is finishing.
        if (activity.uiHandler == null || activity == null || activity.isFinishing()) {
          return;
        }
        if (responseCode == 1) {
          JuMeiBaseActivity.enterSourceName = activity.cartHandler.message;
          if (activity.cartHandler.status == 1) {
            activity.uiHandler.sendEmptyMessage(1407251233);
          } else {
            activity.uiHandler.sendEmptyMessage(1407251234);
          }
        } else {
          JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(responseCode, new StatSender(activity, responseCode, url));
          activity.uiHandler.sendEmptyMessage(2);
        }
      }
    }
  }
}
