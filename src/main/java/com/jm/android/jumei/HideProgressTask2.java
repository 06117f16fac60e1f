/*
 * Runnable that hides the progress indicator of the web view held by a WebViewLoadNotifier2.
 */
package com.jm.android.jumei;

class HideProgressTask2 implements Runnable {
	final WebViewLoadNotifier2 notifier;

	HideProgressTask2(WebViewLoadNotifier2 webViewLoadNotifier2) {
		this.notifier = webViewLoadNotifier2;
	}

	public void run() {
		this.notifier.webView.hideProgress();
	}
}
