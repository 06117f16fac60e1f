/*
 * Chrome client that keeps JsDialogChromeClient's handling and forwards each progress update to
 * the activity's current web view.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * ProgressChromeClient - 进度变化处理
 */
class ProgressChromeClient extends JsDialogChromeClient {
    final BrandDiscountNewActivity activity;

    ProgressChromeClient(BrandDiscountNewActivity act, Context ctx) {
        super(ctx);
        activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The field is read on every call, so after RefreshListener replaces activity.webView,
        // updates go to the new instance.
        activity.webView.updateProgress(newProgress);
    }
}
