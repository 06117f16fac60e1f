/*
 * Background receive request for the special-buy order screen. It fills the shared request params
 * with the product hash, address id and delivery day type, then posts to the magic_box receive
 * endpoint. On success it stores the returned data as orderId and marks the screen ready to
 * submit, and outcomes go to handler22 as 222, 666 or 444.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.MagicReceiveHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.List;

class SubmitOrderDataLoader implements Runnable {
    final MagicSpecialBuySubmitOrderActivity activity;

    SubmitOrderDataLoader(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int rt;
        // A new handler on each run means a previous call's stale message or result is never read.
        this.activity.receiveHandler = new MagicReceiveHandler();

        this.activity.requestParams.put("hash", this.activity.productHash);
        this.activity.requestParams.put("address_id", this.activity.addressInfo.addressId);
        this.activity.requestParams.put("prefer_delivery_day", this.activity.getReceiveDayType());
        List<JsonCallback> listData = new ArrayList();
        rt = NetworkRequest.requestCachedPost(this.activity, ApiConfig.webApiUrl, "magic_box/receive.json", this.activity.requestParams, this.activity.receiveHandler, listData, false, 432000000L, false);
        if (this.activity.handler22 == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }

        if (rt == 1) {
            // A non-empty listData supplies the response object read below, in place of the
            // handler passed in.
            if (listData.size() > 0) {
                this.activity.receiveHandler = (MagicReceiveHandler) listData.get(0);
            }
            JuMeiBaseActivity.enterSourceName = this.activity.receiveHandler.message;
            if (1 == this.activity.receiveHandler.result) {
                this.activity.orderId = this.activity.receiveHandler.data;
                this.activity.handler22.sendMessage(this.activity.handler22.obtainMessage(222));
                // submitReady is set only after 222 is queued; a server refusal leaves it
                // unchanged, while a transport failure clears it.
                this.activity.submitReady = true;
                return;
            }
            this.activity.handler22.sendMessage(this.activity.handler22.obtainMessage(666));
            return;
        }
        this.activity.submitReady = false;
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(rt, new StatSender(this.activity, rt, "magic_box/receive.json"));
        this.activity.handler22.sendMessage(this.activity.handler22.obtainMessage(444));
    }
}
