/*
 * Thread that asks the server to use one red envelope on a cart, parsing the reply into a new
 * UseAndCancelRedEnvelopeServerDataHandler. On success it posts message 3 with that handler as
 * msg.obj, which CouponHandler passes to showUseRedEnvelopeResult. On failure it stores the error
 * text in currentType and posts 444.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * UseRedEnvelopeThread - 使用红包线程
 */
class UseRedEnvelopeThread extends Thread {
    final CashCouponActivity activity;
    final String cardNo;
    final String cartKey;

    UseRedEnvelopeThread(CashCouponActivity act, String card, String cart) {
        activity = act;
        cardNo = card;
        cartKey = cart;
    }

    @Override
    public void run() {
        UseAndCancelRedEnvelopeServerDataHandler handler = new UseAndCancelRedEnvelopeServerDataHandler();
        // Unlike UsePromoCardRunnable, this thread builds its own parameter map instead of using
        // the shared requestParams. It also leaves couponCode and cartKey on the activity
        // unchanged.
        Map<String, String> params = new HashMap();
        params.put("cardno", cardNo);
        params.put("cart_key", cartKey);
        int statusCode = NetworkRequest.requestApiHttps(activity, "cart/use_red_envelope.json", params, handler);
        // checkFinishing runs on this worker thread after the request, whatever its outcome.
        activity.checkFinishing();

        if (statusCode == 1) {
            Message msg = activity.uiHandler.obtainMessage(3);
            msg.obj = handler;
            activity.uiHandler.sendMessage(msg);
        } else {
            activity.currentType = NetworkRequest.getErrorMessage(statusCode,
                    new StatSender(activity, statusCode, "cart/use_red_envelope.json"));
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
        }
    }
}
