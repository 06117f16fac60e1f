/*
 * Background thread that asks the "activity/webview.json" API for the mobile page behind a label
 * and posts exactly one outcome runnable to the main looper. AdNavigator.loadWebviewData starts it
 * only after checking the network and that the label is non-empty. On success, WebviewSuccessTask
 * receives the filled MobileWebviewHandler and opens the page. Otherwise a WebviewErrorTask or a
 * WebviewMessageTask shows a toast.
 */
package com.jm.android.jumei.pojo;

import android.content.Context;
import android.os.Handler;

import com.jm.android.jumei.handler.MobileWebviewHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class WebviewLoader extends Thread {
    final AdNavigator outer;
    final String label;
    final Context context;

    WebviewLoader(AdNavigator outer, String label, Context context) {
        super();
        this.outer = outer;
        this.label = label;
        this.context = context;
    }

    @Override
    public void run() {
        Map<String, String> uriParam = new HashMap<String, String>();
        uriParam.put("label", label);

        MobileWebviewHandler handler = new MobileWebviewHandler();
        // The call is synchronous on this thread and fills handler before status and
        // handler.result are checked.
        int status = NetworkRequest.getApi(context, "activity/webview.json", uriParam,
                handler);
        // Outcome runnables go to the context's main looper, so the toasts and startActivity run
        // on the UI thread.
        Handler uiHandler = new Handler(context.getMainLooper());
        // Only status of 1 counts as the request going through. Then handler.result of 1 decides
        // between content and a failure toast.
        if (status == 1) {
            if (handler.result == 1) {
                uiHandler.post(new WebviewSuccessTask(this, handler));
            } else {
                uiHandler.post(new WebviewErrorTask(this));
            }
        } else {
            // getErrorMessage builds the toast text from the failing status, with a StatSender
            // that receives the status and the API path.
            String tips = NetworkRequest.getErrorMessage(status,
                    new StatSender(context, status, "activity/webview.json"));
            uiHandler.post(new WebviewMessageTask(this, tips));
        }
    }
}
