package com.jm.android.jumei;

import android.os.Handler;

import com.jm.android.jumei.controls.IWebViewNotify;
import com.jm.android.jumei.controls.JuMeiCustomWebView;

/**
 * Shows the loading view when a page starts and hides both progress indicators when it finishes.
 */
class WebViewNotifyListener
        implements IWebViewNotify {

    WebViewNotifyListener(SpecialTimeSaleActivity activity) {
        this(activity, activity.webView);
    }

    WebViewNotifyListener(SpecialTimeSaleActivity specialTimeSaleActivity, JuMeiCustomWebView juMeiCustomWebView) {
        activity = specialTimeSaleActivity;
        view = juMeiCustomWebView;
    }

    @Override
    public boolean doLoadFinish() {
        boolean deal = true;
        activity.hideProgress();
        // The web view's own progress bar is hidden one second after the activity's indicator.
        // new Handler() binds to the calling thread's Looper.
        new Handler().postDelayed(new HideProgressTask(this), 1000);
        return deal;
    }

    @Override
    public boolean doLoadStart() {
        boolean deal = false;
        activity.showLoadingData();
        return deal;
    }

    final SpecialTimeSaleActivity activity;
    final JuMeiCustomWebView view;
}
