/*
 * Background job that loads the wish list from v1/wish/wishes under the activity's shared lock,
 * sending endWishId as end_wish_id, and posts 224 on success and 335 or 446 on failure. Unlike the
 * like loaders it writes into the activity's requestParams map instead of a fresh one, so keys
 * already in that map are sent too.
 */
package com.jm.android.jumei;

import android.content.Context;
import com.jm.android.jumei.handler.MyDesireListNewHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

class WishListLoader implements Runnable {

    final MyEnjoyActivity activity;

    final int endWishId;

    WishListLoader(MyEnjoyActivity activity, int endWishId) {
        this.activity = activity;
        this.endWishId = endWishId;
    }

    @Override
    public void run() {
        try {
            activity.lock.lock();// 加锁
            // A new handler per run so the code and message checks see only this reply.
            activity.desireHandler = new MyDesireListNewHandler();
            activity.requestParams.put("end_wish_id", String
                    .valueOf(endWishId));
            activity.requestParams.put("platform", "android");
            activity.requestParams.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                    .getString("client_v", "3.174"));
            activity.requestParams.put("source", ApiConfig.currentSource);
            activity.requestParams
                    .put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                            .getString("site", "site"));
            // Tags the request for the wish tab; the success message is dropped if pageName_ has
            // changed by the time the reply arrives.
            activity._loc = "page_wish";
            int result = NetworkRequest.requestHttps(activity,
                    ApiConfig.secureUrlDefault,
                    "v1/wish/wishes",
                    activity.requestParams, activity.desireHandler);
            if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
                // The handler's message is copied before the result check, so a failed request
                // also overwrites enterSourceName.
                JuMeiBaseActivity.enterSourceName = activity.desireHandler.message;
                if (result == 1) {
                    if ((activity.desireHandler.code == null)
                            || !activity.desireHandler.code.equals("0")) {
                        // EnjoyHandler has no case for 335 or 446, so these failures only clear
                        // its progress and refresh indicators.
                        activity.uiHandler.sendEmptyMessage(335);// 获取数据失败
                    } else {
                        if (activity.pageName_.equals(activity._loc)) {
                            activity.uiHandler.sendEmptyMessage(224);// 获取数据成功
                        }
                    }
                } else {
                    activity.uiHandler.sendEmptyMessage(446);// 获取数据失败
                }
            }
        } catch (Exception e) {
            e.printStackTrace();// 获取数据失败
        } finally {
            activity.lock.unlock();// 解锁
        }
    }
}
