/*
 * Fetches the ads for the phone recharge position on a worker thread and reports to the recharge
 * screen's handler. It posts 11 when an ad handler with result 1 is available, 12 when the request
 * succeeded without one, and 13 when the request failed. PhoneRechargeUiHandler turns 11 into
 * refreshAdArea and turns 12 and 13 into hiding the ad layout.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdLoadTask implements Runnable {
    final PhoneRechargeActivity activity;

    AdLoadTask(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", "phone_recharge");
        params.put("appfirstinstall", ApiConfig.defaultFalse);
        params.put("is_first_open", ApiConfig.firstOpenFlag);
        List<JsonCallback> handlers = new ArrayList<JsonCallback>();
        // The screen's adHandler is passed in as the parser; if the handlers list comes back
        // non-empty, its first entry replaces adHandler.
        int resultCode = NetworkRequest.requestCachedGet(this.activity, ApiConfig.webApiUrl, "ad/get_ads.json", params, this.activity.adHandler, handlers, true, 300L, false);
        if ((this.activity.handler == null) || (this.activity == null)) {
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        if (resultCode == 1) {
            if (handlers.size() > 0)
                this.activity.adHandler = ((JMAdHandler) handlers.get(0));
            if ((this.activity.adHandler != null) && (1 == this.activity.adHandler.result))
                this.activity.handler.sendEmptyMessage(11);
            else
                this.activity.handler.sendEmptyMessage(12);
        } else {
            this.activity.handler.sendEmptyMessage(13);
        }
    }
}
