/*
 * Keeps every link inside the WebView and mirrors page loading on the activity's toolbar. A page
 * start sets the loading flag and shows the stop icon. A page finish hides progress, enables back
 * and forward from the WebView's history, clears the flag and restores the reload icon.
 */
package com.jm.android.jumei.alipay;

import android.graphics.Bitmap;

import com.jm.android.net.LogManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class GlobalWapPayWebViewClient extends WebViewClient {

    private int pendingCount = 0;

    final GlobalWapPayActivity activity;

    GlobalWapPayWebViewClient(GlobalWapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps each link in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogManager.getInstance().logTrace("TAG", "--url:" + url);
        activity.loading = true;
        /**
         * 在切换url的时（请求服务器）候，加载中的动画设置为显示状态
         */
        activity.refreshButton.setImageDrawable(activity.stopIcon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
        super.onPageFinished(view, url);

        /**
         * 同样是在切换url的时候，检查可前进或者后退的状态
         */
        if (activity.webView.canGoBack()) {
            activity.backButton.setEnabled(true);
        } else {
            activity.backButton.setEnabled(false);
        }
        if (activity.webView.canGoForward()) {
            activity.forwardButton.setEnabled(true);
        } else {
            activity.forwardButton.setEnabled(false);
        }
        // Cleared on each finish, so a start with no matching finish leaves the stop icon showing.
        activity.loading = false;
        activity.refreshButton.setImageDrawable(activity.reloadIcon);
    }

}
