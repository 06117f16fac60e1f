package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels a red envelope for the given cart key. It posts 15 on success, 16 when the server
 * refuses, and 3 when the request fails.
 */
class CancelRedEnvelopeTask extends Thread
{
  final GlobalPayCenterActivity activity;
  final String cardNo;
  final String cartKey;

  CancelRedEnvelopeTask(GlobalPayCenterActivity paramGlobalPayCenterActivity, String paramString1, String paramString2)
  {
    this.activity = paramGlobalPayCenterActivity;
    this.cardNo = paramString1;
    this.cartKey = paramString2;
  }

  @Override
  public void run()
  {
    // Each run parses into its own handler, so two cancels running at once never share parse
    // results.
    UseAndCancelRedEnvelopeServerDataHandler localUseAndCancelRedEnvelopeServerDataHandler = new UseAndCancelRedEnvelopeServerDataHandler();
    Map<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("cardno", this.cardNo);
    localHashMap.put("cart_key", this.cartKey);
    int i = NetworkRequest.requestApiHttps(this.activity, "cart/cancel_red_envelope.json", localHashMap, localUseAndCancelRedEnvelopeServerDataHandler);
    // finishIfNeeded runs before any message is posted.
    this.activity.finishIfNeeded();
    if (i == 1)
    {
      JuMeiBaseActivity.enterSourceName = localUseAndCancelRedEnvelopeServerDataHandler.message;
      if (localUseAndCancelRedEnvelopeServerDataHandler.result == 1)
        this.activity.uiHandler.sendEmptyMessage(15);
      else
        this.activity.uiHandler.sendEmptyMessage(16);
    }
    else
    {
      JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(this.activity, i, "cart/cancel_red_envelope.json"));
      this.activity.uiHandler.sendEmptyMessage(3);
    }
  }
}
