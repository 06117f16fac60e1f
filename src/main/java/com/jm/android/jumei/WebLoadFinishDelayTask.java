/*
 * Runnable that hides the progress indicator of the activity's web view, reaching it through the
 * owning WebViewNotifyListener.
 */
package com.jm.android.jumei;

class WebLoadFinishDelayTask
        implements Runnable {

    WebLoadFinishDelayTask(WebViewNotifyListener webviewnotifylistener) {
        owner = webviewnotifylistener;
    }

    @Override
    public void run() {
        owner.activity.webView.hideProgress();
    }

    final WebViewNotifyListener owner;
}
