/*
 * Web chrome client for the Help2 screen. Its title callback only defers to JsDialogChromeClient,
 * so, unlike HelpWebChromeClient, it never writes the page title into the activity.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.WebView;

class Help2WebChromeClient extends JsDialogChromeClient {
    final  ProductDetailsHelp2Activity activity;

    Help2WebChromeClient(ProductDetailsHelp2Activity productDetailsHelp2Activity, Context context) {
        super(context);
        activity = productDetailsHelp2Activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
