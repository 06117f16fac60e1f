/*
 * Background thread that fetches flagship-store data for one label and posts the outcome to the
 * activity's main handler. When the call completes and the server result is 1, it posts message 3
 * with the filled FlagShipServerDataHandler as obj. Otherwise it posts message 4. enterSourceName
 * is set from the ActiveGroupHandler singleton on a completed call, or from
 * NetworkRequest.getErrorMessage on failure. The activity's state is not checked before posting.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.ActiveGroupHandler;
import com.jm.android.jumei.handler.FlagShipServerDataHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class FlagshipFetchThread extends Thread {
    final JuMeiBaseActivity activity;
    final String label;

    FlagshipFetchThread(JuMeiBaseActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void run() {
        FlagShipServerDataHandler fsHandler = new FlagShipServerDataHandler();
        Map<String, String> params = new HashMap<String, String>();
        params.put("label", this.label);
        int responseStatus = NetworkRequest.getApi(activity.appContext, "mall/flagshipstore.json", params, fsHandler);
        if (responseStatus == 1) {
            // The message text is read from the ActiveGroupHandler singleton, not from fsHandler.
            JuMeiBaseActivity.enterSourceName = ActiveGroupHandler.getInstance().message;
            if (fsHandler.result == 1) {
                Message msg = activity.mainHandler.obtainMessage(3);
                msg.obj = fsHandler;
                activity.mainHandler.sendMessage(msg);
            } else {
                activity.mainHandler.sendEmptyMessage(4);
            }
        } else {
            // The StatSender carries the status and endpoint so the failure can be reported along
            // with the error text.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(responseStatus,
                    new StatSender(activity.appContext, responseStatus, "mall/flagshipstore.json"));
            activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(4));
        }
    }
}
