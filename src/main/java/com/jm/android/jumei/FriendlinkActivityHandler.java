/*
 * UI-thread receiver for FriendlinkLoadTask results. While the activity's loading flag is set, a
 * message only hides progress. Otherwise 222 refreshes the list, and 333 and 444 show the text the
 * task left in pendingUrl.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class FriendlinkActivityHandler extends Handler {
    final FriendlinkActivity activity;

    FriendlinkActivityHandler(FriendlinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        if (!activity.loading) {
            switch (msg.what) {
                case 222:
                    activity.refreshList(true);
                    break;
                case 333:
                    // The fallback is written back into pendingUrl, so it stays there for later
                    // messages.
                    if (activity.pendingUrl == null || "".equals(activity.pendingUrl)) {
                        activity.pendingUrl = "请求数据失败";
                    }
                    activity.showMessage(activity.pendingUrl);
                    break;
                case 444:
                    activity.showMessage(activity.pendingUrl);
                    break;
            }
        }
    }
}
