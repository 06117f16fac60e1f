package com.jm.android.jumei.controls;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * Posted by the page's jmPay call onto the web view's thread: hands the page its callback, the
 * way JuMeiCustomWebView.payFinish does, so the page goes on with its order.
 */
class PayRunnable implements Runnable {
    final JuMeiCustomWebView.PayStruct payStruct;
    final WebView webView;

    PayRunnable(JuMeiCustomWebView.PayStruct payStruct, WebView webView) {
        this.payStruct = payStruct;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(payStruct.getCallback())) {
            webView.loadUrl("javascript:" + payStruct.getCallback() + "()");
        }
    }
}
