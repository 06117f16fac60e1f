/*
 * Chrome client for ProductDetailWebView that keeps JsDialogChromeClient's dialog handling and
 * reacts to page load progress.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;

class DetailChromeClient extends JsDialogChromeClient {

    final ProductDetailWebView owner;

    DetailChromeClient(ProductDetailWebView view, Context context) {
        super(context);
        this.owner = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // From 90 percent on, each update hides the progress indicator and swaps the constructor's
        // fixed 500dp height for wrap-content.
        if (newProgress >= 90) {
            this.owner.activity.hideProgress();
            this.owner.layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            this.owner.setLayoutParams(owner.layoutParams);
        }
    }
}
