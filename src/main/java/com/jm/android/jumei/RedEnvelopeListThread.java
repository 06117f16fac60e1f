/*
 * Thread that fetches one page of red envelopes of a given type into a fresh RedEnvelopeHandler.
 * On success it posts message 2 to CashCouponActivity's uiHandler with the handler as msg.obj. On
 * failure it stores the error text in currentType and posts 444.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.RedEnvelopeHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * RedEnvelopeListThread - 红包列表请求线程
 */
class RedEnvelopeListThread extends Thread {
    final CashCouponActivity activity;
    final String page;
    final String rowsPerPage;
    final String type;

    RedEnvelopeListThread(CashCouponActivity act, String page, String rowsPerPage, String type) {
        activity = act;
        this.page = page;
        this.rowsPerPage = rowsPerPage;
        this.type = type;
    }

    @Override
    public void run() {
        // A new handler per run keeps each page's parsed cards separate, since the handler object
        // itself travels to the UI thread in msg.obj.
        RedEnvelopeHandler handler = new RedEnvelopeHandler();
        Map<String, String> params = new HashMap();
        params.put("page", page);
        params.put("rows_per_page", rowsPerPage);
        params.put("type", type);
        int statusCode = NetworkRequest.requestApiHttps(activity, "red_envelope/list.json", params, handler);
        // checkFinishing runs on this worker thread after the request, whatever its outcome.
        activity.checkFinishing();

        // Only statusCode 1 counts as success.
        if (statusCode == 1) {
            Message msg = activity.uiHandler.obtainMessage(2);
            msg.obj = handler;
            activity.uiHandler.sendMessage(msg);
        } else {
            activity.currentType = NetworkRequest.getErrorMessage(statusCode,
                    new StatSender(activity, statusCode, "red_envelope/list.json"));
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
        }
    }
}
