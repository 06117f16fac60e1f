package com.jm.android.jumei;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Attached by UsageShowHandler after it starts loading the usage page. When a page finishes, it
 * hides the activity's progress display, reaching the activity through the handler.
 */
class UsageShowWebViewClient extends WebViewClient {
    final UsageShowHandler handler;

    UsageShowWebViewClient(UsageShowHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.handler.activity.hideProgress();
    }
}
