/*
 * Background job that fetches the friend-link list and reports back through the activity's
 * handler10. It records the server or error text in pendingUrl and, on success, the rows in
 * friendlinks, then sends 222, 333 or 444. FriendlinkActivityHandler reads those fields once the
 * message arrives.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.FriendlinkAppHandler;
import com.jm.android.jumei.stats.StatSender;

class FriendlinkLoadTask implements Runnable {
    final FriendlinkActivity activity;

    FriendlinkLoadTask(FriendlinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FriendlinkAppHandler appHandler = new FriendlinkAppHandler();
        // This writes into the activity's shared requestParams map, so the value stays there for
        // any later request that uses the same map.
        activity.requestParams.put("rows_per_page", "100000");
        int resultCode = NetworkRequest.getApi(activity, "poster/friend_link.json", activity.requestParams, appHandler);

        // The result is dropped when the activity is finishing or has no handler, and in that case
        // no message is sent.
        if (activity.handler10 != null && activity != null && !activity.isFinishing()) {
            if (resultCode == 1) {
                activity.pendingUrl = appHandler.message;
                // Within a completed call, server status 1 stores the rows and sends 222; any
                // other status sends 333 with the server text.
                if (appHandler.status == 1) {
                    activity.friendlinks = appHandler.rows;
                    Message msg = activity.handler10.obtainMessage(222);
                    activity.handler10.sendMessage(msg);
                } else {
                    Message msg = activity.handler10.obtainMessage(333);
                    activity.handler10.sendMessage(msg);
                }
            } else {
                StatSender sender = new StatSender(activity, resultCode, "poster/friend_link.json");
                activity.pendingUrl = NetworkRequest.getErrorMessage(resultCode, sender);
                Message msg = activity.handler10.obtainMessage(444);
                activity.handler10.sendMessage(msg);
            }
        }
    }
}
