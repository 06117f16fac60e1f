/*
 * Pushes both cart lists to the server: first the global list from getItems(true) to
 * global/quick_update.json, then the normal list to cart/quick_update.json. Each list is joined by
 * callJoinCartKeys and placed under "items" in the shared requestParams, with cartHandler
 * receiving the reply. Response codes are not read and no UI message is posted.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.net.NetworkRequest;

class SyncCartRunnable implements Runnable {
  final ShopCarActivity activity;

  SyncCartRunnable(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    String items;
    if (activity.cartGroupData.getItems(true) != null && !activity.cartGroupData.getItems(true).isEmpty()) {
      items = ShopCarActivity.callJoinCartKeys(activity, activity.cartGroupData.getItems(true));
      // An empty join result returns from run, which also skips sending the normal list below.
      if (TextUtils.isEmpty(items)) {
        return;
      }
      // Writing "items" here replaces any value left by an earlier request on the shared map.
      activity.requestParams.put("items", items);
      NetworkRequest.requestApiHttps(activity.appContext, "global/quick_update.json", activity.requestParams, activity.cartHandler);
    }
    if (activity.cartGroupData.getItems(false) != null && !activity.cartGroupData.getItems(false).isEmpty()) {
      items = ShopCarActivity.callJoinCartKeys(activity, activity.cartGroupData.getItems(false));
      if (TextUtils.isEmpty(items)) {
        return;
      }
      // The normal list overwrites the global list's "items" value before the second request.
      activity.requestParams.put("items", items);
      NetworkRequest.requestApiHttps(activity.appContext, "cart/quick_update.json", activity.requestParams, activity.cartHandler);
    }
  }
}
