/*
 * Fetches "api/v1/ad/timeline" for the given card ids on a worker thread and tells the activity's
 * uiHandler the result. Unlike the other load tasks, it makes only one attempt and sends no
 * first-open flags. It parses into the shared HotTimeLineHandler instance and passes that same
 * instance as msg.obj with what 228. A failure sets JuMeiBaseActivity.enterSourceName and sends
 * message 211.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.HotTimeLineHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class HotTimelineLoadTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final String site;
    final String cardIds;
    final boolean refresh;

    HotTimelineLoadTask(SpecialTimeSaleActivity context, String site, String cardIds, boolean refresh) {
        activity = context;
        this.site = site;
        this.cardIds = cardIds;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<String, String>();
        if (site != null)
            param.put("site", site);
        param.put("platform", "android");
        param.put("client_v", activity.httpPrefs.getString("client_v", "3.174"));
        param.put("source", ApiConfig.sourceChannel);

        // Added without a null check, unlike site; HashMap accepts a null value.
        param.put("card_ids", cardIds);

        SharedPreferences users = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userTagId = users.getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }

        int ret;
        boolean bRet = refresh;
        ArrayList<JsonCallback> callback = new ArrayList<JsonCallback>();

        // The handler given here is the same singleton object that is sent as msg.obj below.
        ret = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/ad/timeline", param,
                HotTimeLineHandler.getInstance(), callback, bRet, 0L, false);

        // The activity is notified only while its uiHandler exists and it is not finishing;
        // otherwise the result is dropped without notice.
        if (activity.uiHandler != null) {
            if (activity != null && !activity.isFinishing()) {
                if (1 == ret) {
                    Message msg = activity.uiHandler.obtainMessage();
                    msg.obj = HotTimeLineHandler.getInstance();
                    msg.what = 228;
                    activity.uiHandler.sendMessage(msg);
                } else {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(ret, new StatSender(activity, ret,
                            "api/v1/ad/timeline"));
                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(211));
                }
            }
        }
    }
}
