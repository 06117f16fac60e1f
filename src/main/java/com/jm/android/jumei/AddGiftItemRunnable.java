/*
 * Adds one gift item to the cart through a cart/add.json request and reports the outcome to the
 * activity's UI handler as message numbers. The request runs inside run, so this runnable is meant
 * for a background thread. addToCartHandler holds the parsed reply between the request and the
 * checks. Text for the UI travels through enterSourceName, which is set before each message is
 * posted.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.jumei.handler.ShowShopCarHandler.GiftItems;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AddGiftItemRunnable implements Runnable {
  final ShopCarActivity activity;
  final ShowShopCarHandler.GiftItems giftItems;

  AddGiftItemRunnable(ShopCarActivity activity, ShowShopCarHandler.GiftItems giftItems) {
    this.activity = activity;
    this.giftItems = giftItems;
  }

  @Override
  public void run() {
    int responseCode;
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", giftItems.type);
    // Items are sent as "sku,itemId,quantity" with quantity fixed at 1, for example "A1,42,1".
    params.put("items", giftItems.sku + "," + giftItems.itemId + "," + 1);
    // A responseCode of 1 means the request itself succeeded and addToCartHandler has been filled
    // with the reply.
    responseCode = NetworkRequest.requestApiHttps(activity, "cart/add.json", params, activity.addToCartHandler);
    // Returns without posting anything when the UI handler is gone or the activity is finishing.
    if (activity.uiHandler == null || activity == null || activity.isFinishing()) {
      return;
    }
    // On success, result 1 posts message 4 and any other result posts 5.
    if (responseCode == 1) {
      JuMeiBaseActivity.enterSourceName = activity.addToCartHandler.message;
      if (activity.addToCartHandler.result == 1) {
        activity.uiHandler.sendEmptyMessage(4);
      } else {
        activity.uiHandler.sendEmptyMessage(5);
      }
    } else {
      // On failure, an error text built from the code is stored and message 2 is posted.
      JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(responseCode, new StatSender(activity, responseCode,
          "cart/add.json"));
      activity.uiHandler.sendEmptyMessage(2);
    }
  }
}
