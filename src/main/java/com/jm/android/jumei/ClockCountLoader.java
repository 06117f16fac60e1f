/*
 * Posts a count request for the current GodVoice to clock/count.json on a worker thread and
 * forwards the outcome to the activity's handler as a Message. A what of 1 carries the
 * AdPositionResponse when the request succeeded and result is "1"; 2 means any other result, and 3
 * means a failed request. WakeUpHandler acts only on 1, by updating the ranking and showing the
 * prize.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.AdPositionResponse;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class ClockCountLoader implements Runnable {
    final WakeUpSuccActivity activity;

    ClockCountLoader(WakeUpSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> hashmap = new HashMap<>();
        GodVoice godvoice = AddressStore.getCurrent(this.activity);
        if (godvoice == null) {
            // With no current GodVoice, only a toast is shown and no request or message is sent.
            ToastUtils.makeToast(this.activity, "\u7537\u795E\u4FE1\u606F\u4E0D\u6B63\u786E", 0).show();
        } else {
            hashmap.put("label", godvoice.label);
            hashmap.put("name", godvoice.godName);
            AdPositionResponse adpositionresponse = new AdPositionResponse();
            int i = NetworkRequest.postApi(this.activity, "clock/count.json", hashmap, adpositionresponse);
            if (this.activity.handler == null)
                return;
            if (this.activity == null || this.activity.isFinishing())
                return;
            Message message = new Message();
            if (i == 1) {
                if (adpositionresponse.result != null && adpositionresponse.result.equals("1")) {
                    message.obj = adpositionresponse;
                    message.what = 1;
                } else {
                    message.what = 2;
                }
            } else {
                message.what = 3;
            }
            this.activity.handler.sendMessage(message);
            return;
        }
    }
}
