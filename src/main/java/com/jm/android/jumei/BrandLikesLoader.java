/*
 * Background job that fetches one page of the user's liked brands from v1/like/likes and reports
 * the outcome to the activity's uiHandler as a numeric message. It holds the activity's shared
 * lock for the whole request, which the product and wish-list loaders also take, so these loaders
 * run one at a time. The parsed reply is left in activity.brandHandler, and its message text is
 * copied into the static JuMeiBaseActivity.enterSourceName for the UI side to show.
 */
package com.jm.android.jumei;

import android.content.Context;
import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class BrandLikesLoader implements Runnable {

    final MyEnjoyActivity activity;

    final String itemsPerPage;

    final int page;

    BrandLikesLoader(MyEnjoyActivity activity, String itemsPerPage, int page) {
        this.activity = activity;
        this.itemsPerPage = itemsPerPage;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // The unlock sits in finally, so an exception thrown during the request still releases
            // the lock for the other loaders.
            activity.lock.lock();// 加锁
            // A fresh handler per run keeps values parsed from an earlier page out of this reply's
            // code and message checks.
            activity.brandHandler = new MyEnjoyBrandListHandler();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("label", "brand");
            paramsMap.put("item_per_page", itemsPerPage);
            paramsMap.put("page", String.valueOf(page));
            paramsMap.put("platform", "android");
            // client_v and site come from the httphead preferences and fall back to fixed defaults
            // when the keys are absent.
            paramsMap.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                    .getString("client_v", "3.174"));
            paramsMap.put("source", ApiConfig.currentSource);
            paramsMap
                    .put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                            .getString("site", "site"));
            // _loc tags this request with the brand tab; the success message below is posted only
            // if pageName_ still equals it when the reply arrives.
            activity._loc = "page_brand";
            int result = NetworkRequest.requestHttps(activity,
                    ApiConfig.secureUrlDefault, "v1/like/likes"
                            .toString(), paramsMap, activity.brandHandler);
            if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
                JuMeiBaseActivity.enterSourceName = activity.brandHandler.message;
                // result 1 means the request completed; the server's code field then decides, and
                // anything but "0", including a missing code, is sent as 334.
                if (result == 1) {

                    if ((activity.brandHandler.code == null)
                            || !activity.brandHandler.code.equals("0")) {
                        activity.uiHandler.sendEmptyMessage(334);// 获取数据失败
                    } else {
                        // A successful reply for a tab the user has since left posts nothing, so
                        // the visible list is not refilled with brand data.
                        if (activity.pageName_.equals(activity._loc)) {
                            activity.uiHandler.sendEmptyMessage(223);// 获取数据成功
                        }
                    }
                } else {
                    // EnjoyHandler's switch has no case for 334 or 445, so these failures only
                    // trigger its common progress-hide and refresh-complete steps.
                    activity.uiHandler.sendEmptyMessage(445);// 获取数据失败
                }
            }
        } catch (Exception e) {
            e.printStackTrace();// 获取数据失败
        } finally {
            activity.lock.unlock();// 解锁
        }
    }
}
