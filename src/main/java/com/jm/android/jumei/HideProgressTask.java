/*
 * Runnable that hides the progress indicator of the view held by a WebViewNotifyListener.
 */
package com.jm.android.jumei;

class HideProgressTask implements Runnable {
    final WebViewNotifyListener notifier;

    HideProgressTask(WebViewNotifyListener webViewNotifyListener) {
        notifier = webViewNotifyListener;
    }

    @Override
    public void run() {
        notifier.view.hideProgress();
    }
}
