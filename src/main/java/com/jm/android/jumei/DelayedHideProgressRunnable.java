/*
 * Hides the progress bar of the web view belonging to the owner listener's activity;
 * WebViewNotifyListener2.doLoadFinish posts it with a one-second delay.
 */
package com.jm.android.jumei;

/**
 * DelayedHideProgressRunnable - 延迟隐藏进度条
 */
class DelayedHideProgressRunnable implements Runnable {
    final WebViewNotifyListener2 owner;

    DelayedHideProgressRunnable(WebViewNotifyListener2 listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.webView.hideProgress();
    }
}
