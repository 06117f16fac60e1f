/*
 * Background request to the magic_box receive endpoint. It adds the hash, address id and preferred
 * delivery day to the activity's shared request params and posts them through the cached-post
 * helper. It then reports to handler21 with 222 on success, 666 on a server refusal or 444 on a
 * transport error.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.MagicReceiveHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.List;

class ProductDataLoader implements Runnable {
    final MagicProductActivity activity;

    ProductDataLoader(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int rt;
        // A fresh handler on each run keeps a previous response's message and result from being
        // read here.
        this.activity.receiveHandler = new MagicReceiveHandler();
        MagicProductActivity magicProductActivity = this.activity;
        // The path is kept in a field because the error branch reuses it for the stats sender.
        magicProductActivity.unusedString = "magic_box/receive.json";
        this.activity.requestParams.put("hash", this.activity.hash);
        this.activity.requestParams.put("address_id", this.activity.addressObj.addressId);
        this.activity.requestParams.put("prefer_delivery_day", this.activity.createAnimLayer());
        List<JsonCallback> listData = new ArrayList();
        rt = NetworkRequest.requestCachedPost(this.activity, ApiConfig.webApiUrl, this.activity.unusedString, this.activity.requestParams, this.activity.receiveHandler, listData, false, 432000000L, false);
        if (this.activity.handler21 == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }

        if (rt == 1) {
            // When listData comes back non-empty, its first entry replaces receiveHandler, so the
            // message and result are read from that object.
            if (listData.size() > 0) {
                this.activity.receiveHandler = (MagicReceiveHandler) listData.get(0);
            }
            // The server message is stored even on success, and ProductMessageHandler shows it in
            // place of the success view whenever it is non-empty.
            JuMeiBaseActivity.enterSourceName = this.activity.receiveHandler.message;
            if (1 == this.activity.receiveHandler.result) {
                this.activity.handler21.sendMessage(this.activity.handler21.obtainMessage(222));
                return;
            } else {
                this.activity.handler21.sendMessage(this.activity.handler21.obtainMessage(666));
                return;
            }
        }
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(rt, new StatSender(this.activity, rt, this.activity.unusedString));
        this.activity.handler21.sendMessage(this.activity.handler21.obtainMessage(444));
    }
}
