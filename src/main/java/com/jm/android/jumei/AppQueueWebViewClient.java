/*
 * Web view client for the queue page. It shows the activity's loading layout when a page starts
 * loading and hides it when loading finishes, calling through to the base WebViewClient each time.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class AppQueueWebViewClient extends WebViewClient {

    final AppQueueActivity activity;

    AppQueueWebViewClient(AppQueueActivity activity){
        this.activity=activity;
    }
	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		activity.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(webView, url);
	}
}
