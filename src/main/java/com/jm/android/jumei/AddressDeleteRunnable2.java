/*
 * Sends the address delete request on a worker thread and reports the outcome to the activity's
 * handler6 as a message code. It fills the activity's requestParams with the address id and the
 * header values read from the httphead preferences. It calls NetworkRequest.requestHttps with
 * updateHandler as the parser. It then posts 4 when the server code is "0", 2 for any other server
 * code, and 3 when the request itself fails. Text for the UI is left in the static
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class AddressDeleteRunnable2 implements Runnable {
    final AddressDeleteDialogListener3 owner;
    AddressDeleteRunnable2(AddressDeleteDialogListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int result = 0;
        // This writes into the same activity-owned map that AddressLoadRunnable2 also fills.
        owner.activity.requestParams.put("address_id", owner.adds.addressId);
        owner.activity.requestParams.put("platform", "android");
        // Falls back to the literal defaults when the httphead preferences have no client_v or
        // site entry.
        owner.activity.requestParams.put("client_v",
                owner.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("client_v", "3.174"));
        owner.activity.requestParams.put("source", ApiConfig.currentSource);
        owner.activity.requestParams.put("site",
                owner.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("site", "site"));


        result = NetworkRequest.requestHttps(owner.activity, ApiConfig.secureUrlDefault, "v1/address/del", owner.activity.requestParams, owner.activity.updateHandler);


        // Nothing is posted once the activity is finishing, so the result is dropped in that case.
        if (owner.activity.handler6 != null && owner.activity != null
                && !owner.activity.isFinishing()) {
            // The server message is copied before branching, so every outcome starts with whatever
            // text updateHandler parsed.
            JuMeiBaseActivity.enterSourceName = owner.activity.updateHandler.message;
            if (result == 1) {
                // A result of 1 means the exchange completed. The parsed server code then decides
                // between success (4) and failure (2).
                if ("0".equals(owner.activity.updateHandler.code)) {// 成功
                    owner.activity.handler6.sendMessage(owner.activity.handler6
                            .obtainMessage(4));
                } else {// 失败
                    owner.activity.handler6.sendMessage(owner.activity.handler6
                            .obtainMessage(2));
                }
            } else { // 错误
                // Keep the server message if there is one, otherwise use the network error text.
                if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    // The error text is derived from the result only when the server gave no
                    // message. StatSender receives the same result and endpoint.
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(owner.activity, result, "v1/address/del"));
                }

                owner.activity.handler6.sendMessage(owner.activity.handler6
                        .obtainMessage(3));
            }
        }
    }
}
