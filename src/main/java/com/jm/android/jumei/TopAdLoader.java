/*
 * Background job that fetches the ad for the valid_order_list_top position through a cached GET
 * and reports to MyOrderActivity's uiHandler. Status 1 posts 6 when the ad handler's result is "1"
 * and 7 otherwise; any other status posts 8.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.handler.JMNewAdHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TopAdLoader implements Runnable {
    final MyOrderActivity activity;

    TopAdLoader(MyOrderActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        HashMap params = new HashMap();
        String userTagId = activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userTagId", "0");
        // user_tag_id is sent only for a tag that is non-empty and not the default "0".
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId))
        {
            params.put("user_tag_id", userTagId);
        }
        params.put("position", "valid_order_list_top");
        // site and client_v fall back to "bj" and "3.174" when httpHeadPrefs lacks them.
        params.put("site", activity.httpHeadPrefs.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ApiConfig.adSourceChannel);
        params.put("client_v", activity.httpHeadPrefs.getString("client_v", "3.174"));
        params.put("appfirstinstall", ApiConfig.defaultFalse);
        List handlers = new ArrayList();
        int i = NetworkRequest.requestCachedGet(activity, ApiConfig.imageUrlDefault, "api/v1/ad/position", params, activity.adHandler, handlers, true, 300L, false);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing())
        {
            if (i == 1)
            {
                // A non-empty handlers list replaces adHandler with its first entry; otherwise the
                // handler passed to the request is kept.
                if (handlers.size() > 0)
                {
                    activity.adHandler = (JMNewAdHandler)handlers.get(0);
                }
                // A null adHandler, e.g. when none was set and none came back, posts 7.
                if (activity.adHandler != null && "1".equals(activity.adHandler.result))
                {
                    activity.uiHandler.sendEmptyMessage(6);
                    return;
                } else
                {
                    activity.uiHandler.sendEmptyMessage(7);
                    return;
                }
            } else
            {
                activity.uiHandler.sendEmptyMessage(8);
                return;
            }
        } else
        {
            return;
        }
    }
}
