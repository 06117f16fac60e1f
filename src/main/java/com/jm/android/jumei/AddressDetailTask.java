/*
 * Fetches one address over HTTPS and reports the outcome to GlobalPayCenterActivity through its
 * uiHandler. Parameters are written into the activity's requestParams map. The response is parsed
 * into a new AddressHandler stored on the activity, so the UI side reads the result from there.
 * The server or error text goes into the static JuMeiBaseActivity.enterSourceName. The what-code
 * is 3101 for a shipping address and 3102 for a billing address on success, and 3100 otherwise.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.handler.AddressHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class AddressDetailTask
implements Runnable {
    final GlobalPayCenterActivity activity;
    final String addressId;
    final boolean isBilling;

    AddressDetailTask(GlobalPayCenterActivity globalPayCenterActivity, String addressId, boolean isBilling) {
        this.activity = globalPayCenterActivity;
        this.addressId = addressId;
        this.isBilling = isBilling;
    }

    @Override
    public void run() {
        // Entries go into the activity's own map, so keys put there by earlier requests stay in
        // it.
        this.activity.requestParams.put("address_id", this.addressId);
        this.activity.requestParams.put("platform", "android");
        this.activity.requestParams.put("client_v", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        this.activity.requestParams.put("source", ApiConfig.currentSource);
        this.activity.requestParams.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        // A fresh handler replaces the previous one on the activity before the request fills it.
        this.activity.addressHandler = new AddressHandler(this.activity);
        int result = NetworkRequest.requestHttps(this.activity, ApiConfig.secureUrlDefault, "v1/address/detail", this.activity.requestParams, this.activity.addressHandler);
        if (this.activity.uiHandler == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        JuMeiBaseActivity.enterSourceName = this.activity.addressHandler.message;
        if (result == 1) {
            // result 1 only means the call went through; the server's code must also be "0".
            if ("0".equals(this.activity.addressHandler.code)) {
                if (!this.isBilling) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(3101));
                    return;
                }
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(3102));
                return;
            }
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(3100));
            return;
        }
        // A server message is kept when present; the generated error text is used only when it is
        // empty.
        if (TextUtils.isEmpty((CharSequence)JuMeiBaseActivity.enterSourceName)) {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "v1/address/detail"));
        }
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(3100));
    }
}
