/*
 * Runnable that asks the server to cancel a promo card on the global cart. It reports the outcome
 * to the pay center's uiHandler as a message code, with the text carried in the static
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class CancelPromoCardTask
  implements Runnable
{
  final GlobalPayCenterActivity activity;
  final String cardNo;
  final String cartKey;

  CancelPromoCardTask(GlobalPayCenterActivity activity, String cardNo, String cartKey)
  {
    this.activity = activity;
    this.cardNo = cardNo;
    this.cartKey = cartKey;
  }

  @Override
  public void run()
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("cardno", this.cardNo);
    params.put("cart_key", this.cartKey);
    params.put("type", "global");
    // The reply is parsed into the activity's shared cancelPromoHandler, whose message and result
    // are read below. Any resultCode other than 1 is turned into an error text instead.
    int resultCode = NetworkRequest.requestApiHttps(this.activity, "cart/cancel_promo_card.json", params, this.activity.cancelPromoHandler);
    // Nothing is posted once the activity is finishing, so a closing screen gets no update.
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      if (resultCode == 1)
      {
        JuMeiBaseActivity.enterSourceName = this.activity.cancelPromoHandler.message;
        if (this.activity.cancelPromoHandler.result == 1)
          this.activity.uiHandler.sendEmptyMessage(8);
        else
          this.activity.uiHandler.sendEmptyMessage(9);
      }
      else
      {
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, "cart/cancel_promo_card.json"));
        this.activity.uiHandler.sendEmptyMessage(3);
      }
    }
  }
}
