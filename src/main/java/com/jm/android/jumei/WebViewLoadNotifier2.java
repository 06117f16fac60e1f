/*
 * Connects a JuMeiCustomWebView's load events to MoreCardPageActivity's loading indicator.
 */
package com.jm.android.jumei;

import android.os.Handler;

import com.jm.android.jumei.controls.IWebViewNotify;
import com.jm.android.jumei.controls.JuMeiCustomWebView;

class WebViewLoadNotifier2 implements IWebViewNotify {
	final MoreCardPageActivity activity;
	final JuMeiCustomWebView webView;

	WebViewLoadNotifier2(MoreCardPageActivity activity,
			JuMeiCustomWebView juMeiCustomWebView) {
		this.activity = activity;
		this.webView = juMeiCustomWebView;
	}

	public boolean doLoadFinish() {
		this.activity.hideProgress();
		// The activity's progress is hidden at once, and the web view's own progress one second
		// later; new Handler() binds to the calling thread's Looper.
		new Handler().postDelayed(new HideProgressTask2(this), 1000);
		return true;
	}

	public boolean doLoadStart() {
		this.activity.showLoadingData();
		return false;
	}
}
