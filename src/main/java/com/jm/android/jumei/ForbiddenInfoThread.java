/*
 * Fetches config/forbidden.json and records whether the app is forbidden through the
 * AppPreferences it was given. queued is cleared first, which makes ForbiddenCheckTask skip its
 * countdown update. A successful result with parsed info saves that info and its isForbidden
 * value. A failed request or missing info marks the app as not forbidden. Every path then sends
 * empty message 0 to activity.handler.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ForbiddenHandler;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.ForbiddenInfo;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

/**
 * Requests the forbidden configuration and stores the result.
 */
class ForbiddenInfoThread extends Thread {

    /**
     * Instance of {@link AppQueueActivity}.
     */
    final AppQueueActivity activity;

    /**
     * Instance of {@link AppPreferences}.
     */
    final AppPreferences callback;

    /**
     * Create a new <code>ForbiddenInfoThread</code> instance
     * for specified {@link AppQueueActivity} and {@link AppPreferences}.
     *
     * @param activity specified {@link AppQueueActivity} instance
     * @param callback specified {@link AppPreferences} instance
     */
    ForbiddenInfoThread(AppQueueActivity activity, AppPreferences callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        activity.queued = false;
        ForbiddenHandler handler = new ForbiddenHandler();
        HashMap<String, String> params = new HashMap<String, String>();
        int result = NetworkRequest.getApi(activity, "config/forbidden.json", params, handler);
        if (result == 1) {
            // A result of 1 is not enough on its own; the parser must also have produced
            // forbiddenInfo.
            if (handler.forbiddenInfo != null) {

                ForbiddenInfo forbiddenInfo = handler.forbiddenInfo;

                // The four traces log isForbidden, isBlocked, isTimed and isLimited in turn, all
                // under the same prefix text.
                LogManager.getInstance().logTrace("dr", "AppQueueActivity--requestForbiddenInfo" +
                        "-forbiddenInfo.isForbidden = " + forbiddenInfo.isForbidden);

                LogManager.getInstance().logTrace("dr", "AppQueueActivity--requestForbiddenInfo" +
                        "-forbiddenInfo.isForbidden = " + forbiddenInfo.isBlocked);

                LogManager.getInstance().logTrace("dr", "AppQueueActivity--requestForbiddenInfo" +
                        "-forbiddenInfo.isForbidden = " + forbiddenInfo.isTimed);

                LogManager.getInstance().logTrace("dr", "AppQueueActivity--requestForbiddenInfo" +
                        "-forbiddenInfo.isForbidden = " + forbiddenInfo.isLimited);

                callback.setAppForbidden(forbiddenInfo.isForbidden);
                callback.saveForbiddenInfo(forbiddenInfo);
            } else {
                // Both failure paths set forbidden to false without saving any info.
                callback.setAppForbidden(false);
            }
        } else {
            callback.setAppForbidden(false);
        }
        // Sent after every path, so the activity's handler is told each time the check ends.
        activity.handler.sendEmptyMessage(0);
    }
}
