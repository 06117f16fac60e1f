/*
 * Posted by QualityConfirmWebViewNotify one second after a page finishes loading. It reaches the
 * activity through that notifier and hides the web view's progress display.
 */
package com.jm.android.jumei;

class QualityConfirmHideProgressRunnable implements Runnable {
    final QualityConfirmWebViewNotify webViewNotify;

    QualityConfirmHideProgressRunnable(QualityConfirmWebViewNotify qualityConfirmWebViewNotify) {
        this.webViewNotify = qualityConfirmWebViewNotify;
    }

    @Override
    public void run() {
        this.webViewNotify.activity.webView.hideProgress();
    }
}
