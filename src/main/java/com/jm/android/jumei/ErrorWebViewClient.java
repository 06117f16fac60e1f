/*
 * WebView client for ErrorActivity that loads every non-null requested URL in the same view. It
 * returns true for each request, including null ones.
 */
package com.jm.android.jumei;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class ErrorWebViewClient extends WebViewClient {
    final ErrorActivity activity;
    ErrorWebViewClient(ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            view.loadUrl(url);
        }
        return true;
    }
}
