/*
 * Fetches one address's detail over HTTPS on a worker thread and reports the outcome to the
 * activity's message handler. The endpoint label and parameters are written into fields of
 * WatchAddressActitvity, and NetworkRequest fills addressHandler. The server message is then
 * copied into the static enterSourceName before a code is posted: 227 for success with server code
 * "0", 333 for any other server code, 444 for a transport failure.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class AddressDetailLoader2 implements Runnable {
    final WatchAddressActitvity activity;
    final String addressId;

    AddressDetailLoader2(WatchAddressActitvity activity, String addressId) {
        this.activity = activity;
        this.addressId = addressId;
    }

    @Override
    public void run() {
        int resultCode;
        this.activity.receiverLabelText = "v1/address/detail";
        this.activity.requestParams.put("address_id", addressId);
        this.activity.requestParams.put("platform", "android");
        // Header values come from the "httphead" preferences, falling back to the literal defaults
        // when a key was never stored.
        this.activity.requestParams.put("client_v", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        this.activity.requestParams.put("source", ApiConfig.currentSource);
        this.activity.requestParams.put("site", this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        resultCode = NetworkRequest.requestHttps(this.activity, ApiConfig.secureUrlDefault, this.activity.receiverLabelText, this.activity.requestParams, this.activity.addressHandler);
        if (this.activity.messageHandler != null && this.activity != null && !this.activity.isFinishing()) {
            JuMeiBaseActivity.enterSourceName = this.activity.addressHandler.message;
            // A resultCode of 1 is the only value treated as a completed request; every other
            // value takes the error branch.
            if (resultCode == 1) {
                if (this.activity.addressHandler != null) {
                  if ("0".equals(this.activity.addressHandler.code))
                    this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(227));
                  else
                    this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
                  return;
                }
              } else {
                // A server message takes priority; only when it is null or empty is a generic text
                // derived from resultCode.
                if(TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                 JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, this.activity.receiverLabelText));
              }
             this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(444));
            }
        }
           
    }
}
