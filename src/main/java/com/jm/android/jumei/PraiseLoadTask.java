/*
 * Fetches the product's praise summary off the UI thread and reports the outcome to PraiseView's
 * handler as a message code. It writes its parameters, parsed data and message text into
 * PraiseView fields, which PraiseMessageHandler then reads, so those fields are set before any
 * message is sent.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.PraiseHandler;
import com.jm.android.jumei.stats.StatSender;

class PraiseLoadTask implements Runnable {
    final PraiseView view;

    PraiseLoadTask(PraiseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.reportFileName = "reports_aggregate.json";
        view.requestParams.put("product_id", view.productId);
        view.requestParams.put("page", view.page);
        view.requestParams.put("rows_per_page", view.rowsPerPage);
        view.requestParams.put("rate", view.rate);
        // A fresh parser object for every request, so showPraise never reads rows left over from
        // an earlier load.
        view.praiseData = new PraiseHandler();
        // A return of 1 means the request itself succeeded; then the server code "1" sends 222
        // (show data) and any other code 333 (no praise data).
        int result = NetworkRequest.getRequest(view.activity, ApiConfig.koubeiDefaultUrl, view.reportFileName,
                view.requestParams, view.praiseData);
        // Nothing is sent once the activity is finishing.
        if (view.handler != null && view.activity != null && !view.activity.isFinishing()) {
            if (result == 1) {
                view.message = view.praiseData.message;
                if (!TextUtils.isEmpty(view.praiseData.code) && "1".equals(view.praiseData.code))
                    view.handler.sendMessage(view.handler.obtainMessage(222));
                else
                    view.handler.sendMessage(view.handler.obtainMessage(333));
            } else {
                // Any other return becomes a network error text, and the failure is passed to
                // StatSender with the endpoint name.
                view.message = NetworkRequest.getErrorMessage(result, new StatSender(view.activity, result,
                        view.reportFileName));
                view.handler.sendMessage(view.handler.obtainMessage(444));
            }
        }
    }
}
