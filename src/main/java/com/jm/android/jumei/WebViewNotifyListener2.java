/*
 * Load callbacks for the brand-sale web view. A load start shows the loading indicator. A load
 * finish hides the activity's progress at once and the web view's own bar one second later.
 */
package com.jm.android.jumei;

import android.os.Handler;

import com.jm.android.jumei.controls.IWebViewNotify;

/**
 * WebViewNotifyListener2 - WebView 页面通知监听器
 */
class WebViewNotifyListener2 implements IWebViewNotify {
    final BrandDiscountNewActivity activity;

    WebViewNotifyListener2(BrandDiscountNewActivity act) {
        activity = act;
    }

    @Override
    public boolean doLoadFinish() {
        activity.hideProgress();
        // new Handler() binds to the calling thread's looper, so doLoadFinish must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new DelayedHideProgressRunnable(this), 1000L);
        return true;
    }

    @Override
    public boolean doLoadStart() {
        activity.showLoadingData();
        return false;
    }
}
