/*
 * Requests the surprise endpoint with the scanned code and maps the outcome to a case number (1, 6
 * or 2). The message text goes into shared activity fields, and then messageHandler is signalled
 * so CodeResultHandler can act on it.
 */
package com.jm.android.jumei.zxing;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.BarCodePlayHandler;

class SurpriseFetchTask implements Runnable {

    final CodeResultActivity activity;

    SurpriseFetchTask(CodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh playHandler is used on each run, so results from an earlier request are never
        // read.
        activity.playHandler = new BarCodePlayHandler();
        activity.codeValue = "magic_box/surprise.json";
        // The key parameter is sent only when lastScanCode is non-empty; code is always sent.
        if (!CodeResultActivity.lastScanCode.equals("")) {
            activity.requestParams.put("key", CodeResultActivity.lastScanCode);
        }
        activity.requestParams.put("code", activity.scannedCode);
        // A return value of 1 means the request succeeded. The result field then picks between 1
        // (prize or link) and 6 (nothing won), and any other return value maps to 2 (failure).
        int isSurprise = NetworkRequest.requestApiHttps(activity, activity.codeValue, activity.requestParams, activity.playHandler);
        // No message is sent if the activity is already finishing.
        if (activity.playHandler != null && activity != null && !activity.isFinishing()) {
            if (isSurprise == 1) {
                if (1 == activity.playHandler.result) {
                    activity.defaultVisibility = 1;
                    activity.enterSourceName = activity.playHandler.message;
                } else {
                    activity.defaultVisibility = 6;
                    activity.enterSourceName = activity.playHandler.message;
                }
            } else {
                activity.defaultVisibility = 2;
                activity.enterSourceName = activity.playHandler.message;
            }
            activity.messageHandler.sendEmptyMessage(activity.defaultVisibility);
        }
    }

}
