/*
 * Thread that cancels a red envelope on a cart through the server, following the same pattern as
 * the promo card cancel. It posts 15 to handler31 on success, 16 when the server reports failure
 * and 3 when the request fails, with the text in JuMeiBaseActivity.enterSourceName. It parses into
 * its own new handler rather than one held by the activity.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class CancelRedEnvelopeThread extends Thread {
    final PayCenterActivity activity;
    final String cardNo;
    final String cartKey;

    CancelRedEnvelopeThread(PayCenterActivity activity, String cardNo, String cartKey) {
        this.activity = activity;
        this.cardNo = cardNo;
        this.cartKey = cartKey;
    }

    @Override
    public void run() {
        UseAndCancelRedEnvelopeServerDataHandler handler = new UseAndCancelRedEnvelopeServerDataHandler();
        Map<String, String> ps = new HashMap<>();
        ps.put("cardno", cardNo);
        ps.put("cart_key", cartKey);

        String cancelRedEnvelope = "cart/cancel_red_envelope.json";
        // Blocks this thread until the response has been parsed into the local handler.
        int result = NetworkRequest.requestApiHttps(activity,cancelRedEnvelope,ps,handler);
        activity.checkActivityAlive();

        if (result == 1) {
            JuMeiBaseActivity.enterSourceName = handler.message;
            if (handler.result == 1) {
                // 取消红包成功
                activity.handler31.sendEmptyMessage(15);
            } else {
                activity.handler31.sendEmptyMessage(16);
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity,result,cancelRedEnvelope));
            activity.handler31.sendEmptyMessage(3);
        }
    }
}
