/*
 * Requests the free gift list over HTTPS with no parameters and reports the outcome to the
 * activity's UI handler. A server status of "1" posts 104 with the prizes as the message object,
 * and any other status posts 105 with the server message. A failed request stores the error text
 * and posts 444.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.ShowFirstInstallPrizeHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class FreeGiftListTask implements Runnable {
    final SpecialTimeSaleActivity activity;

    FreeGiftListTask(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap();
        ShowFirstInstallPrizeHandler showHandler = new ShowFirstInstallPrizeHandler();
        int result = NetworkRequest.requestApiHttps(this.activity, "magic_box/free_gift_list.json", params, showHandler);
        // Nothing is posted once the activity is finishing.
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (result == 1) {
                // A new Message is built instead of using obtainMessage, and sendMessage sets its
                // target when it is posted.
                Message message = new Message();
                if ("1".equals(showHandler.getStatus())) {
                    message.obj = showHandler.getPrizes();
                    message.what = 104;
                    this.activity.uiHandler.sendMessage(message);
                    return;
                }
                message.obj = showHandler.getMessage();
                message.what = 105;
                this.activity.uiHandler.sendMessage(message);
                return;
            }
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "magic_box/free_gift_list.json"));
            this.activity.uiHandler.sendEmptyMessage(444);
        }
    }
}
