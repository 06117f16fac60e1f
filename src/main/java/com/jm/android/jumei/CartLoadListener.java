/*
 * Turns each outcome of a cart JSON load into a UI handler message. Success stores the parsed
 * SkuInfoHandler and posts 222, a load error posts 6, and a load failure posts 2. For both failure
 * kinds the error text is stored in enterSourceName first.
 */
package com.jm.android.jumei;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.jumei.handler.SkuInfoHandler;

class CartLoadListener implements OnJSONLoadListener {

  final ShopCarActivity activity;

  CartLoadListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onJSONLoaded(JsonCallback jsonCallback) {
    // skuInfoHandler is stored before message 222 is posted, so the handler already has it when the
    // message arrives.
    activity.skuInfoHandler = (SkuInfoHandler) jsonCallback;
    activity.uiHandler.sendEmptyMessage(222);
  }

  @Override
  public void onLoadError(String error) {
    // The text is stored before the message is sent so the handler can read it.
    JuMeiBaseActivity.enterSourceName = error;
    activity.uiHandler.sendEmptyMessage(6);
  }

  @Override
  public void onLoadFailed(String error) {
    JuMeiBaseActivity.enterSourceName = error;
    activity.uiHandler.sendEmptyMessage(2);
  }
}
