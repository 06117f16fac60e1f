/*
 * Background thread that fetches mall/allcategories.json with no parameters and lets
 * ClassificationHandler parse it. It reports on the given Handler: 35 with the parser as obj on
 * success, and 36 with the result code in arg1 otherwise.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.handler.ClassificationHandler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class ClassificationListThread extends Thread {
    final ClassificationHandler classificationHandler;
    final Handler handler;
    final JuMeiBaseActivity activity;

    ClassificationListThread(JuMeiBaseActivity activity, ClassificationHandler classificationHandler, Handler handler) {
        this.activity = activity;
        this.classificationHandler = classificationHandler;
        this.handler = handler;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        int result = NetworkRequest.getApi(this.activity.appContext, "mall/allcategories.json", params, this.classificationHandler);
        // Only result 1 counts as success; the receiver reads the parsed data from message.obj,
        // not from the thread.
        if (result == 1) {
            Message message = this.handler.obtainMessage(35);
            message.obj = this.classificationHandler;
            this.handler.sendMessage(message);
            return;
        }
        Message message = this.handler.obtainMessage(36);
        message.arg1 = result;
        this.handler.sendMessage(message);
    }
}
