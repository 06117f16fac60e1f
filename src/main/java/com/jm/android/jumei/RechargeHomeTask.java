package com.jm.android.jumei;

import com.jm.android.jumei.handler.PhoneRechargeHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class RechargeHomeTask implements Runnable {
    final PhoneRechargeActivity activity;

    RechargeHomeTask(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.apiPath = "recharge/home.json";
        HashMap<String, String> params = new HashMap<String, String>();
        this.activity.rechargeHandler = new PhoneRechargeHandler();
        List<JsonCallback> handlers = new ArrayList<JsonCallback>();
        int resultCode = NetworkRequest.requestCachedGet(this.activity.context, ApiConfig.webApiUrl, this.activity.apiPath, params, this.activity.rechargeHandler, handlers, true, 300L, false);
        if ((this.activity.uiHandler == null) || (this.activity.context == null)) {
            return;
        }
        if (resultCode == 1) {
            if (handlers.size() > 0)
                this.activity.rechargeHandler = ((PhoneRechargeHandler) handlers.get(0));
            if ((this.activity.rechargeHandler != null) && (this.activity.rechargeHandler.result == 1))
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(111));
            else {
                JuMeiBaseActivity.enterSourceName = this.activity.rechargeHandler.message;
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity.context, resultCode, this.activity.apiPath));
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
