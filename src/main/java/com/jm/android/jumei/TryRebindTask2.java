/*
 * Background job that submits the entered confirmation code to global/try_rebind.json and lets
 * bindHandler parse the reply. It posts 621 when both the request result and the parsed result are
 * 1, 622 for a parsed failure and 444 when the request fails. The activity's params map is cleared
 * and reused, and any exception is caught and only printed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class TryRebindTask2 implements Runnable {
    final GlobalPayReBindMobile2Activity activity;
    final String confirmCode;
    TryRebindTask2(GlobalPayReBindMobile2Activity activity, String confirmCode) {
        this.activity = activity;
        this.confirmCode = confirmCode;
    }
    @Override
    public void run() {
        try {
            this.activity.params.clear();
            this.activity.params.put("confirm_code", this.confirmCode);
            int result = NetworkRequest.requestApiHttps(this.activity, "global/try_rebind.json", this.activity.params, this.activity.bindHandler);
            // No message is posted once the activity is finishing.
            if(this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
                if(result == 1) {
                    // The server message is stored before branching, so either handler case can
                    // show it.
                    JuMeiBaseActivity.enterSourceName = this.activity.bindHandler.message;
                    if(this.activity.bindHandler.result == 1) {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(621));
                    } else {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                    }
                } else {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/try_rebind.json"));
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
