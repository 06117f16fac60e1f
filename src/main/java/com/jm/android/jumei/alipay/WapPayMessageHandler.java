/*
 * Applies the result of WapPaySignTask on this handler's thread. Code 222 configures the WebView
 * and loads the pay URL, while 333 and 444 hide the progress dialog and show the text stored in
 * WapPayActivity.enterSourceName. Once the activity is destroyed, every message is dropped.
 */
package com.jm.android.jumei.alipay;

import android.os.Handler;
import android.os.Message;

import com.jm.android.net.NetworkUtils;

class WapPayMessageHandler extends Handler {

	final WapPayActivity activity;

	WapPayMessageHandler(WapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!activity.destroyed) {
			// 222: pay url received, 333: server reported failure,
			// 444: request failed
			switch (msg.what) {
			case 222:
				// Copies the URL parsed by payHandler; a null URL ends handling without loading
				// anything.
				activity.url = activity.payHandler.url;
				if (activity.url != null) {
					// -1: default cache mode online, 1: prefer cache offline
					if (NetworkUtils.isNetworkAvailable(activity)) {
						activity.webView.getSettings().setCacheMode(-1);
					} else {
						activity.webView.getSettings().setCacheMode(1);
					}
					activity.webView.getSettings().setDomStorageEnabled(
							true);
					// App cache limit of 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
					activity.webView.getSettings().setAppCacheMaxSize(
							1024 * 1024 * 8);
					activity.webView.getSettings().setAllowFileAccess(true);
					activity.webView.getSettings().setAppCacheEnabled(true);
					activity.webView.getSettings().setJavaScriptEnabled(true);
					activity.webView.getSettings().setSupportZoom(true);
					// A RuntimeException from enabling zoom controls is only logged, so the page
					// still loads.
					try {
						activity.webView.getSettings()
								.setBuiltInZoomControls(true);
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
					// The client is set before loadUrl so the first page load already goes through
					// WapPayWebViewClient.
					activity.webView
							.setWebViewClient(new WapPayWebViewClient(
									activity));
					activity.webView.loadUrl(activity.url);
				}
				break;
			case 333:
				activity.hideProgress();
				// A server failure with no message text falls back to a default text.
				if (WapPayActivity.enterSourceName == null
						|| "".equals(WapPayActivity.enterSourceName)) {
					activity.showMessage("获取数据失败");
				} else {
					activity.showMessage(WapPayActivity.enterSourceName);
				}
				break;
			case 444:
				activity.hideProgress();
				// A failed request shows the text built by NetworkRequest.getErrorMessage as it
				// is.
				activity.showMessage(WapPayActivity.enterSourceName);
				break;
			}
		}
	}
}
