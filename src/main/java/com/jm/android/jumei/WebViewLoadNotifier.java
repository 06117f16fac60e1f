/*
 * Links a web view's load events to the activity's progress display. Start shows the loading view;
 * finish hides progress at once and posts HideProgressRunnable to run one second later.
 */
package com.jm.android.jumei;

import android.os.Handler;

import com.jm.android.jumei.controls.IWebViewNotify;
import com.jm.android.jumei.controls.JuMeiCustomWebView;

class WebViewLoadNotifier implements IWebViewNotify {
	final BrandDiscountNewActivity activity;
	final JuMeiCustomWebView webView;

	WebViewLoadNotifier(BrandDiscountNewActivity activity, JuMeiCustomWebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public boolean doLoadFinish() {
		this.activity.hideProgress();
		(new Handler()).postDelayed(new HideProgressRunnable(this), 1000L);
		return true;
	}

	@Override
	public boolean doLoadStart() {
		this.activity.showLoadingData();
		return false;
	}
}
