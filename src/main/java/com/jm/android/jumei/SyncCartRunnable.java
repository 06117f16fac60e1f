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
    // The global cart is sent before the normal cart. Both reuse requestParams, so the second put
    // overwrites "items".
    if (activity.contentListView.getCartItems(true) != null && !activity.contentListView.getCartItems(true).isEmpty()) {
      items = activity.buildItemsParam(activity.contentListView.getCartItems(true));
      // An empty items string returns early, which also skips the normal-cart update below.
      if (TextUtils.isEmpty(items)) {
        return;
      }
      activity.requestParams.put("items", items);
      NetworkRequest.requestApiHttps(activity.appContext, "global/quick_update.json", activity.requestParams, activity.cartHandler);
    }
    if (activity.contentListView.getCartItems(false) != null && !activity.contentListView.getCartItems(false).isEmpty()) {
      items = activity.buildItemsParam(activity.contentListView.getCartItems(false));
      if (TextUtils.isEmpty(items)) {
        return;
      }
      activity.requestParams.put("items", items);
      NetworkRequest.requestApiHttps(activity.appContext, "cart/quick_update.json", activity.requestParams, activity.cartHandler);
    }
  }
}
