/*
 * Extends JumeiWebChromeClient for the quality-confirm screen. After the parent handles each
 * callback, the page title is copied to the activity's title view and the load percentage is
 * passed to its web view's progress display.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.controls.JumeiWebChromeClient;
import com.tencent.smtt.sdk.WebView;

class QualityConfirmChromeClient extends JumeiWebChromeClient {
    final QualityConfirmActivity activity;

    QualityConfirmChromeClient(QualityConfirmActivity activity, Context appContext) {
        super(appContext);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.titleView.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.activity.webView.updateProgress(newProgress);
    }
}
