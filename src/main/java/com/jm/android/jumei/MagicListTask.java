/*
 * Loads the magic box list with a cached POST and reports to the activity's UI handler: 666 on a
 * server result of 1, and 777 otherwise. The activity's magicListHandler is replaced before the
 * request, and its message is copied to enterSourceName either way. When showPrize is set, a
 * successful result tags the message with "prize".
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class MagicListTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final boolean showPrize;

    MagicListTask(SpecialTimeSaleActivity activity, boolean showPrize) {
        this.activity = activity;
        this.showPrize = showPrize;
    }

    @Override
    public void run() {
        // A new handler is created for each run, so a result from an earlier run cannot carry over
        // unless dataList supplies a handler.
        this.activity.magicListHandler = new MagicListHandler();
        Map<String, String> params = new HashMap();
        ArrayList<JsonCallback> dataList = new ArrayList();
        // Success is judged from the handler's result rather than from this call's return code.
        NetworkRequest.requestCachedPost(this.activity, ApiConfig.imageUrlDefault, "magic_box/show.json", params, this.activity.magicListHandler, dataList, false, 432000L, false);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            // The new Message carries no obj unless showPrize is set and the result is 1.
            Message msg = new Message();
            // The server's result decides the path; a parsed handler from dataList brings its own
            // result.
            if (dataList.size() > 0) {
                this.activity.magicListHandler = (MagicListHandler) dataList.get(0);
            }
            JuMeiBaseActivity.enterSourceName = this.activity.magicListHandler.message;
            if (1 == this.activity.magicListHandler.result) {
                msg.what = 666;
                if (this.showPrize) {
                    msg.obj = "prize";
                }
                this.activity.uiHandler.sendMessage(msg);
                return;
            }
            if (this.showPrize) {
                // When the prize flow fails, the page is flagged and incrementMagicErrors() runs on this
                // thread before 777 is posted.
                this.activity.needsRefresh = true;
                this.activity.incrementMagicErrors();
            }
            msg.what = 777;
            this.activity.uiHandler.sendMessage(msg);
        }
    }
}
