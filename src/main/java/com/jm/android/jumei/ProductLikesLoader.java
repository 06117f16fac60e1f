/*
 * Background job that fetches one page of liked products from v1/like/likes while holding the
 * activity's shared lock, and posts 222 on success, 333 when the server rejects the request or 444
 * when the request itself fails. It follows the same steps as BrandLikesLoader with label product,
 * and its parsed reply is left in activity.productHandler.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.util.Log;

import com.jm.android.jumei.handler.MyEnjoyListtHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class ProductLikesLoader implements Runnable {

    final MyEnjoyActivity activity;

    final String itemsPerPage;

    final int page;

    ProductLikesLoader(MyEnjoyActivity activity, String itemsPerPage, int page) {
        this.activity = activity;
        this.itemsPerPage = itemsPerPage;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // Taking the lock serialises this run with the brand and wish loaders; the finally
            // block releases it even when an exception escapes.
            activity.lock.lock();// 加锁
            // A fresh handler per run keeps values from an earlier page out of this reply's
            // checks.
            activity.productHandler = new MyEnjoyListtHandler();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("label", "product");
            paramsMap.put("item_per_page", itemsPerPage);
            paramsMap.put("page", String.valueOf(page));
            paramsMap.put("platform", "android");
            paramsMap.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                    .getString("client_v", "3.174"));
            paramsMap.put("source", ApiConfig.currentSource);
            paramsMap
                    .put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                            .getString("site", "site"));
            // Marks the request as belonging to the product tab; if pageName_ differs by the time
            // the reply arrives, no success message is posted.
            activity._loc = "page_product";
            int result = NetworkRequest.requestHttps(activity,
                    ApiConfig.secureUrlDefault,
                    "v1/like/likes",
                    paramsMap, activity.productHandler);
            if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
                if (result == 1) {
                    // Here enterSourceName is updated only after a completed request, so on
                    // message 444 the text already in it is what EnjoyHandler shows.
                    JuMeiBaseActivity.enterSourceName = activity.productHandler.message;
                    // A null code counts as failure, so a reply without a code field is treated
                    // like a non-zero code.
                    if ((activity.productHandler.code == null)
                            || !activity.productHandler.code.equals("0")) {
                        activity.uiHandler.sendEmptyMessage(333);// 获取数据失败
                    } else {
                        if (activity.pageName_
                                .equals(activity._loc)) {
                            activity.uiHandler.sendEmptyMessage(222);// 获取数据成功
                        }
                    }
                } else {
                    activity.uiHandler.sendEmptyMessage(444);// 获取数据失败
                }
            }
        } catch (Exception e) {
            e.printStackTrace();// 获取数据失败
        } finally {
            Log.i("kxr", "解锁");
            activity.lock.unlock();// 解锁
        }
    }
}
