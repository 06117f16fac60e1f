/*
 * Chrome client that keeps JsDialogChromeClient's default handling and mirrors each page load
 * progress value onto the JuMeiCustomWebView given at construction.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebViewProgressClient extends JsDialogChromeClient {
    final SpecialTimeSaleActivity activity;
    final JuMeiCustomWebView view;

    WebViewProgressClient(SpecialTimeSaleActivity specialTimeSaleActivity, Context context, JuMeiCustomWebView juMeiCustomWebView) {
        super(context);
        activity = specialTimeSaleActivity;
        view = juMeiCustomWebView;
    }

    @Override
    public void onProgressChanged(WebView view2, int newProgress) {
        super.onProgressChanged(view2, newProgress);
        // Progress goes to the stored view, not to the WebView passed to this callback.
        view.updateProgress(newProgress);
    }
}
