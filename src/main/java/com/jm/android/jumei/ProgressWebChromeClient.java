/*
 * Web chrome client that keeps the JavaScript dialog handling of its parent and forwards each
 * page-load progress value to the activity's web view through updateProgress.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressWebChromeClient extends JsDialogChromeClient {
    final SpecialTimeSaleActivity activity;

    ProgressWebChromeClient(SpecialTimeSaleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        activity.webView.updateProgress(i);
    }
}
