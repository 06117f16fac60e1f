/*
 * Runnable that hides the progress bar of the web view held by its WebViewLoadNotifier owner.
 */
package com.jm.android.jumei;

/**
 * HideProgressRunnable - 隐藏进度条
 */
class HideProgressRunnable implements Runnable {
    final WebViewLoadNotifier owner;

    HideProgressRunnable(WebViewLoadNotifier notifier) {
        owner = notifier;
    }

    @Override
    public void run() {
        owner.webView.hideProgress();
    }
}
