/*
 * Thread that cancels a red envelope for the given card number and cart key. It posts code 15 or
 * 16, depending on the parsed result, or 3 on a failed request to the pay center's uiHandler, with
 * the text left in JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class CancelRedEnvelopeTask extends Thread
{
  final GlobalPayCenterActivity activity;
  final String cardNo;
  final String cartKey;

  CancelRedEnvelopeTask(GlobalPayCenterActivity activity, String cardNo, String cartKey)
  {
    this.activity = activity;
    this.cardNo = cardNo;
    this.cartKey = cartKey;
  }

  @Override
  public void run()
  {
    // A new handler is created on each run, so the message and result read below come only from
    // this request's reply.
    UseAndCancelRedEnvelopeServerDataHandler handler = new UseAndCancelRedEnvelopeServerDataHandler();
    Map<String, String> params = new HashMap<String, String>();
    params.put("cardno", this.cardNo);
    params.put("cart_key", this.cartKey);
    int resultCode = NetworkRequest.requestApiHttps(this.activity, "cart/cancel_red_envelope.json", params, handler);
    // finishIfNeeded runs before any message is posted. There is no isFinishing check before the
    // uiHandler calls below.
    this.activity.finishIfNeeded();
    if (resultCode == 1)
    {
      JuMeiBaseActivity.enterSourceName = handler.message;
      if (handler.result == 1)
        this.activity.uiHandler.sendEmptyMessage(15);
      else
        this.activity.uiHandler.sendEmptyMessage(16);
    }
    else
    {
      JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, "cart/cancel_red_envelope.json"));
      this.activity.uiHandler.sendEmptyMessage(3);
    }
  }
}
