/*
 * Web chrome client for the help screen. After the JsDialogChromeClient handling, it copies each
 * title the page reports into the activity's titleView, so the header follows whichever help page
 * is loaded.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.WebView;

class HelpWebChromeClient extends JsDialogChromeClient {
    final  ProductDetailsHelpActivity activity;

    HelpWebChromeClient(ProductDetailsHelpActivity productDetailsHelpActivity, Context context) {
        super(context);
        activity = productDetailsHelpActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }
}
