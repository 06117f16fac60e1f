/*
 * Runs on the thread started by AddressDeleteDialogListener. It fills the activity's shared
 * requestParams with the address id and client header fields, then posts them over HTTPS to the
 * delete path. The outcome is reported as a what code on messageHandler: 226 for success, 333 when
 * the server refuses, and 444 for a transport error.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class DeleteAddressTask implements Runnable {

    final AddressDeleteDialogListener owner;

    DeleteAddressTask(AddressDeleteDialogListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // receiverLabelText holds the request path, which is also passed to StatSender if the
        // request fails.
        owner.activity.receiverLabelText = "v1/address/del";
        owner.activity.requestParams.put("address_id", owner.activity.addressId);

        owner.activity.requestParams.put("platform", "android");
        // Header values come from the "httphead" preferences, falling back to the literal defaults
        // when a key is absent.
        owner.activity.requestParams.put("client_v", owner.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        owner.activity.requestParams.put("source", ApiConfig.SOURCE);
        owner.activity.requestParams.put("site", owner.activity.getSharedPreferences(
                "httphead", Context.MODE_PRIVATE).getString("site", "site"));

        int result = NetworkRequest.requestHttps(owner.activity,
                ApiConfig.apiHost, owner.activity.receiverLabelText,
                owner.activity.requestParams, owner.activity.updateHandler);
        // Nothing is sent once the activity is finishing; before any message, the server's message
        // text is stored in the static enterSourceName.
        if (owner.activity.messageHandler != null && owner.activity != null
                && !owner.activity.isFinishing()) {
            JuMeiBaseActivity.enterSourceName = owner.activity.updateHandler.message;
            if (result == 1) {// 正常返回
                // A result of 1 means the exchange completed; the server code "0" marks an
                // accepted delete, and any other code gives 333.
                if ("0".equals(owner.activity.updateHandler.code)) {
                    owner.activity.messageHandler.sendMessage(owner.activity.messageHandler
                            .obtainMessage(226));
                } else {// 更新失败
                    owner.activity.messageHandler.sendMessage(owner.activity.messageHandler
                            .obtainMessage(333));
                }
            } else {// 通信异常
                // On a transport error, a local error message from NetworkRequest only fills in
                // when the server gave no text.
                if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(owner.activity, result, owner.activity.receiverLabelText));
                }
                owner.activity.messageHandler.sendMessage(owner.activity.messageHandler
                        .obtainMessage(444));
            }
        }
    }
}
