/*
 * Loads the user's address list over HTTPS on a worker thread, filling addressListHandler through
 * NetworkRequest. It then posts 228 on success with server code "0", 333 on any other server code,
 * or 444 when the request itself fails. Before posting, it copies the server text into the static
 * enterSourceName that the message handler reads.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class AddressListLoader implements Runnable {
    final WatchAddressActitvity activity;

    AddressListLoader(WatchAddressActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.receiverLabelText = "v1/address/addresses";
        this.activity.requestParams.put("platform", "android");
        this.activity.requestParams.put("client_v", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        this.activity.requestParams.put("source", ApiConfig.currentSource);
        this.activity.requestParams.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        int resultCode = NetworkRequest.requestHttps(this.activity, ApiConfig.secureUrlDefault, this.activity.receiverLabelText, this.activity.requestParams, this.activity.addressListHandler);
        if (this.activity.messageHandler == null)
            return;
        // Nothing is posted while provinceValue is still null or the activity is finishing, so the
        // screen is left as it is.
        if (this.activity.provinceValue == null || this.activity.isFinishing())
            return;
        JuMeiBaseActivity.enterSourceName = this.activity.addressListHandler.message;
        if (resultCode == 1) {
            if ("0".equals(this.activity.addressListHandler.code))
                this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(228));
            else
                this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
        } else {
            // Keeps the server's own message when present and builds a fallback from resultCode
            // only if it is empty.
            if(TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                  JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, this.activity.receiverLabelText));
            }
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(444));
        }
    }
}
