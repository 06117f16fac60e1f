/*
 * Background job that requests a verification image from global/get_verify_code.json, lets
 * cartCodeImageHandler parse the reply, and then posts an outcome code to the activity's
 * uiHandler. The request result comes back synchronously, and all UI work is left to uiHandler
 * through the message code.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class FetchVerifyCodeTask3 implements Runnable {
    final GlobalPayVerifyActivity activity;
    FetchVerifyCodeTask3(GlobalPayVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        int result = NetworkRequest.requestApiHttps(this.activity, "global/get_verify_code.json", params, this.activity.cartCodeImageHandler);
        // Nothing is posted once the activity is finishing, so a closed screen gets no late
        // message.
        if(this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if(result == 1) {
                // The server message goes into the shared static enterSourceName for the handler
                // to show; VerifyHandler handles 891 by setting the fetched image and 333 by
                // showing that text.
                JuMeiBaseActivity.enterSourceName = this.activity.cartCodeImageHandler.message;
                if(this.activity.cartCodeImageHandler.status == 1) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(891));
                } else {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                }
            } else {
                // On a failed request the error text comes from getErrorMessage, and a StatSender
                // records the failing endpoint.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/get_verify_code.json"));
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
            }
        }

    }
}
