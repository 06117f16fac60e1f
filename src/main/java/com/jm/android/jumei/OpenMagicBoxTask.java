/*
 * Opens the magic box with a GET that parses into the activity's showMoheHandler. It posts 555
 * only when both the request and the server result are 1.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class OpenMagicBoxTask implements Runnable {
    final SpecialTimeSaleActivity activity;

    OpenMagicBoxTask(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap();
        int result = NetworkRequest.getApi(this.activity, "magic_box/open_magic_box.json", params, this.activity.showMoheHandler);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (1 == result) {
                // Any successful request copies the server message to enterSourceName, even when
                // the server result is not 1 and nothing is posted.
                JuMeiBaseActivity.enterSourceName = this.activity.showMoheHandler.message;
                if (1 == this.activity.showMoheHandler.result) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(555));
                    return;
                }
                return;
            }
            // A failed request stores the error text but posts no message.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "magic_box/open_magic_box.json"));
        }
    }
}
