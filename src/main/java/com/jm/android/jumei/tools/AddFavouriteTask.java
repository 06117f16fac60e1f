/*
 * Posts a favourite request for one product and reports the outcome to the owning SchemeRouter as
 * a message code on its handler. run() builds the request parameters, partly from the "httphead"
 * preferences, and makes a blocking HTTPS call to "v1/like/add" that fills the supplied
 * AddMyFavouriteHandler. It then reads that handler's code and message to choose which code to
 * send.
 */
package com.jm.android.jumei.tools;

import android.content.Context;

import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AddFavouriteTask implements Runnable{
    final SchemeRouter owner;
    final AddMyFavouriteHandler handler;
    final String productId;
    AddFavouriteTask(SchemeRouter owner, String productId, AddMyFavouriteHandler handler){
        this.owner = owner;
        this.productId = productId;
        this.handler = handler;
    }
    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", productId);
        params.put("label", "product");
        params.put("platform", "android");
        // Falls back to "3.174" when no client version has been stored.
        params.put("client_v", this.owner
                .context
                .getSharedPreferences("httphead", Context.MODE_PRIVATE)
                .getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", this.owner
                .context
                .getSharedPreferences("httphead", Context.MODE_PRIVATE)
                .getString("site", "site"));
        // A return of 1 counts as a completed request whose body was parsed into the handler:
        // server code "0" sends 5 and any other server code sends 6. Any other return value sends
        // 7.
        if (NetworkRequest.requestHttps(this.owner.context, ApiConfig.secureUrlDefault, "v1/like/add", params, this.handler) == 1) {
            // errorMessage is set before the message is posted, so the code that handles 6 and 7
            // (MagicMessageHandler toasts it) reads this response's text rather than an older one.
            this.owner.errorMessage = this.handler.message;
            if (("0".equals(this.handler.code))) {
                this.owner.handler.sendMessage(owner.handler.obtainMessage(5));
            } else {
                this.owner.handler
                        .sendMessage(this.owner.handler.obtainMessage(6));
            }
        } else {
            this.owner.errorMessage = this.handler.message;
            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(7));
        }
    }

}
