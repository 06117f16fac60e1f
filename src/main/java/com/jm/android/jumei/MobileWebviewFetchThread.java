/*
 * Background thread that fetches webview data for one label and posts the outcome to the
 * activity's main handler. When the call completes and webviewHandler.result is 1, it posts
 * message 7 with webviewHandler.data as obj. A server reject or a failed call posts message 4.
 * enterSourceName takes the handler's message on a completed call and the text from
 * NetworkRequest.getErrorMessage otherwise.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.MobileWebviewHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class MobileWebviewFetchThread extends Thread {
    final JuMeiBaseActivity activity;
    final String label;

    MobileWebviewFetchThread(JuMeiBaseActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("label", this.label);
        MobileWebviewHandler webviewHandler = new MobileWebviewHandler();
        int responseStatus = NetworkRequest.getApi(activity.appContext, "activity/webview.json", params, webviewHandler);

        if (responseStatus == 1) {
            // Set before result is checked, so both accept and reject carry the server's message.
            JuMeiBaseActivity.enterSourceName = webviewHandler.message;

            if (webviewHandler.result == 1) {
                Message msg = activity.mainHandler.obtainMessage(7);
                msg.obj = webviewHandler.data;
                activity.mainHandler.sendMessage(msg);
            } else {
                activity.mainHandler.sendEmptyMessage(4);
            }
        } else {
            // The StatSender gets the status and endpoint for reporting the failure.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(responseStatus, new StatSender(activity.appContext, responseStatus, "activity/webview.json"));
            activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(4));
        }
    }
}
