/*
 * Background task that posts scanned text to "magic_box/scan.json" through the activity's shared
 * parameters and reports the outcome to resultHandler. It sends code 0 when postApi returns 1 and
 * the handler reports success, 1 when it returns 1 without success, and 2 for any other return.
 * Nothing is sent once the activity is finishing.
 */
package com.jm.android.jumei.zxing;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.CodeUrlCheckHandler;

class CodeUrlCheckTask implements Runnable {

    final String text;
    final CaptureActivity activity;

    CodeUrlCheckTask(CaptureActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        CodeUrlCheckHandler checkHandler = new CodeUrlCheckHandler();
        activity.requestPath = "magic_box/scan.json";
        // Same map on every run, so this replaces the previous text.
        activity.requestParams.put("text", text);
        int i = NetworkRequest.postApi(activity, activity.requestPath, activity.requestParams, checkHandler);
        if (checkHandler != null && activity != null && !activity.isFinishing()) {
            android.os.Message message = new Message();
            message.obj = checkHandler;
            if (i == 1) {
                if (checkHandler.isSuccess()) {
                    message.what = 0;
                } else {
                    message.what = 1;
                }
            } else {
                message.what = 2;
            }
            activity.resultHandler.sendMessage(message);
        }
    }
}
