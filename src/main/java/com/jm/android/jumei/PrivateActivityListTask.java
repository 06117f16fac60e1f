/*
 * Fetches magic_box/private_activity_list.json with the activity's requestParams and maps the
 * outcome to codes for PrivateActivityHandler. A transport result of 1 with a parsed result of 1
 * posts 222. A transport result of 1 with any other parsed result posts 333. Any other transport
 * result posts 444 with error text. inviteCode is set before each post.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.handler.PrivateHandler;
import com.jm.android.net.NetworkRequest;

class PrivateActivityListTask implements Runnable {
    final PrivateActivity activity;

    PrivateActivityListTask(PrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run gets a new PrivateHandler, so parsed fields from an earlier run cannot carry
        // over.
        this.activity.handler32 = new PrivateHandler();
        int result = NetworkRequest.requestApiHttps(this.activity, "magic_box/private_activity_list.json", this.activity.requestParams, this.activity.handler32);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (result == 1) {
                // The server message is stored before either post so the UI handler can show it on
                // 222 or 333.
                this.activity.inviteCode = this.activity.handler32.message;
                if (this.activity.handler32.result == 1) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
                    return;
                } else {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                    return;
                }
            }
            // On transport failure, inviteCode holds the text from getErrorMessage for that result
            // code instead of a server message.
            this.activity.inviteCode = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "magic_box/private_activity_list.json"));
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
