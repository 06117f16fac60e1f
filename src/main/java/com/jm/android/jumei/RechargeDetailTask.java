/*
 * Loads the recharge options for the typed number on a worker thread. The parsed
 * PhoneRechargeHandler is stored in the activity's rechargeHandler only after the request returns.
 * Then 222 is posted when its resultCode is 1, 333 with its message otherwise, and 444 with a
 * mapped error text when the request fails. PhoneNumberTextWatcher calls loadRechargeDetail
 * whenever the input is a valid number.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.PhoneRechargeHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RechargeDetailTask implements Runnable {
    final PhoneRechargeActivity activity;

    RechargeDetailTask(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String apiPath = "recharge/detail.json";
        Map<String, String> params = new HashMap<String, String>();
        params.put("hp", this.activity.phone);
        // The screen's handler is replaced by a filled one only: the number field can start a
        // second request while this one is being answered.
        PhoneRechargeHandler handler = new PhoneRechargeHandler();
        List<JsonCallback> handlers = new ArrayList<JsonCallback>();
        // handler is the parser; if the helper puts a handler in the list, that one is used
        // instead.
        int resultCode = NetworkRequest.requestCachedGet(this.activity.appContext, ApiConfig.webApiUrl, apiPath, params, handler, handlers, true, 300L, false);
        if ((this.activity.handler == null) || (this.activity.appContext == null)) {
            return;
        }
        if (resultCode == 1) {
            if (handlers.size() > 0)
                handler = ((PhoneRechargeHandler) handlers.get(0));
            // The handler is stored before the result check, so a failed response also replaces
            // the screen's previous one.
            this.activity.rechargeHandler = handler;
            if ((handler != null) && (handler.resultCode == 1))
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
            else {
                JuMeiBaseActivity.enterSourceName = handler.message;
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity.appContext, resultCode, apiPath));
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }
}
