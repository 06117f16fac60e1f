/*
 * Chrome client for the usage-show screen, built on JsDialogChromeClient. Once the parent has
 * handled a received title, the title is copied into the activity's title view.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.WebView;

class UsageShowChromeClient extends JsDialogChromeClient {
    final ProductUsageShowActivity activity;

    UsageShowChromeClient(ProductUsageShowActivity activity, Context appContext) {
        super(appContext);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.titleView.setText(title);
    }
}
