/*
 * Drives the global WAP pay page from messages sent by GlobalWapPaySignTask, and ignores every
 * message once the activity is destroyed. On 222 it loads the signed pay URL into the activity's
 * WebView. It does so only when both the URL and the gateway came back and the gateway matches the
 * one the activity asked for. On 333 and 444 it hides progress and shows a message.
 */
package com.jm.android.jumei.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.jm.android.net.NetworkUtils;

class GlobalWapPayHandler extends Handler {

    final GlobalWapPayActivity activity;

    GlobalWapPayHandler(GlobalWapPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.destroyed == false) {
            switch (msg.what) {
                case 222: {
                    // The URL is stored on the activity before the checks, even when it is then
                    // not loaded.
                    activity.url = activity.signHandler.payUrl;
                    String gateway = activity.signHandler.gateway;
                    if (!TextUtils.isEmpty(activity.url) && !TextUtils.isEmpty(gateway)
                            && gateway.equals(activity.gateway)) {
                        // Offline, the page may come from cache; online, the WebView uses its
                        // default cache policy.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        } else {
                            activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        }
                        // 开启Dom storage API功能
                        activity.webView.getSettings().setDomStorageEnabled(true);
                        // The application cache limit is 8 * 1024 * 1024 bytes, which is 8 MB.
                        activity.webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
                        activity.webView.getSettings().setAllowFileAccess(true);
                        activity.webView.getSettings().setAppCacheEnabled(true);
                        activity.webView.getSettings().setJavaScriptEnabled(true);
                        activity.webView.getSettings().setSupportZoom(true);
                        // A RuntimeException here is only logged, so the client and URL below are
                        // still set.
                        try {
                            activity.webView.getSettings().setBuiltInZoomControls(true);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // The client keeps the activity's back, forward and refresh buttons in
                        // step with navigation.
                        activity.webView.setWebViewClient(new GlobalWapPayWebViewClient(activity));
                        activity.webView.loadUrl(activity.url);
                    }
                    break;
                }
                case 333:
                    activity.hideProgress();
                    // Shows the static enterSourceName when it is set, and a fixed failure text
                    // otherwise.
                    if (GlobalWapPayActivity.enterSourceName == null || "".equals(GlobalWapPayActivity.enterSourceName))
                        activity.showMessage("获取数据失败");
                    else
                        activity.showMessage(GlobalWapPayActivity.enterSourceName);
                    break;
                case 444:
                    activity.hideProgress();
                    // Unlike 333, this shows the text as is, with no fallback: the error text that
                    // GlobalWapPaySignTask stored on the sign handler.
                    String errMsg = activity.signHandler.error;
                    activity.showMessage(errMsg);
                    break;

                default:
                    break;
            }
        }
    }

}
