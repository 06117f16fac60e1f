/*
 * Chrome client that passes page progress to the JuMeiCustomWebView given at construction, after
 * JsDialogChromeClient has handled it.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * ProgressWebChromeClient2 - 进度变化处理
 */
class ProgressWebChromeClient2 extends JsDialogChromeClient {
    final BrandDiscountNewActivity activity;
    final JuMeiCustomWebView webView;

    ProgressWebChromeClient2(BrandDiscountNewActivity act, Context ctx, JuMeiCustomWebView web) {
        super(ctx);
        activity = act;
        webView = web;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Unlike ProgressChromeClient, the target view is fixed at construction. It keeps updating
        // that instance even if activity.webView is later replaced.
        webView.updateProgress(newProgress);
    }
}
