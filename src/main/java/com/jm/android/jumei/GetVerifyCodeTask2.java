/*
 * Background job that requests global/get_verify_code.json with no parameters and lets
 * imgCodeHandler parse the reply, then reports to the activity's handler. A parsed reply with
 * status 1 posts 891 so the image is shown, and any other status posts 333. A failed request posts
 * 444, with a network error text in the shared enterSourceName slot.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class GetVerifyCodeTask2 implements Runnable {
    final GlobalPayBindMobileActivity activity;

    GetVerifyCodeTask2(GlobalPayBindMobileActivity globalPayBindMobileActivity) {
        this.activity = globalPayBindMobileActivity;
    }

    public void run() {
        int result = NetworkRequest.requestApiHttps(this.activity, "global/get_verify_code.json", new HashMap<String, String>(), this.activity.imgCodeHandler);
        // Results are posted only while the activity is not finishing; otherwise they are dropped.
        if (this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
            if (result == 1) {
                // The server message is stored before the status check, so a 333 can display it.
                JuMeiBaseActivity.enterSourceName = this.activity.imgCodeHandler.message;
                if (this.activity.imgCodeHandler.status == 1) {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(891));
                } else {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/get_verify_code.json"));
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
            }
        }
    }
}
