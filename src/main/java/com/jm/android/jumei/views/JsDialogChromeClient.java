/*
 * Chrome client that replaces the web view's JavaScript alert and confirm boxes with JuMeiDialog
 * popups, whose button listeners complete the pending JsResult. Prompt and before-unload requests
 * first sync the page's cookies for the URL, then go to the default handling. The context passed
 * in serves both to build the dialogs and to sync cookies.
 */
package com.jm.android.jumei.views;

import android.app.Activity;
import android.content.Context;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.net.AppConfig;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class JsDialogChromeClient extends WebChromeClient {
	/**
	 * Context used to build dialogs and sync cookies; it is kept for the client's lifetime.
	 */
	private Context context;

	public JsDialogChromeClient(Context activity) {
		this.context = activity;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, final String message, final JsResult jsResult) {
		// Every branch shows the alert, whether or not the context is a finishing Activity.
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				showAlert(webView, url, message, jsResult);
			} else {
				showAlert(webView, url, message, jsResult);
			}
		} else {
			showAlert(webView, url, message, jsResult);
		}
		// Returning true tells the web view that this client handles the alert, so the web view
		// shows no box of its own and waits for the JsResult.
		return true;
	}

	private void showAlert(WebView webView, String url, final String message, final JsResult jsResult) {
		// One OK button with no negative button; its listener confirms the JsResult.
		new JuMeiDialog(context, AppConfig.tipTitle, message, "确定", new JsAlertOkListener(this, jsResult), null, null).show();
	}

	@Override
	public boolean onJsConfirm(WebView webView, String url, final String message, final JsResult jsResult) {
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				showConfirm(webView, url, message, jsResult);
			} else {
				showConfirm(webView, url, message, jsResult);
			}
		} else {
			showConfirm(webView, url, message, jsResult);
		}
		return true;
	}

	private void showConfirm(WebView webView, String url, final String message, final JsResult jsResult) {
		// OK confirms and cancel cancels the same JsResult, giving the page's confirm() a true or
		// false answer.
		new JuMeiDialog(context, AppConfig.tipTitle, message, "确定", new JsConfirmOkListener(this, jsResult), "取消", new JsConfirmCancelListener(
				this, jsResult)).show();
	}

	@Override
	public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
		// Cookies are synced for the URL before the default prompt handling runs.
		JuMeiCustomWebView.synCookies(context, url);
		boolean value = false;
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				value = super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
			} else {
				value = super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
			}
		} else {
			value = super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
		}
		return value;
	}

	@Override
	public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
		// Same cookie sync and default handling as onJsPrompt.
		JuMeiCustomWebView.synCookies(context, url);
		boolean value = false;
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				value = super.onJsBeforeUnload(webView, url, message, jsResult);
			} else {
				value = super.onJsBeforeUnload(webView, url, message, jsResult);
			}
		} else {
			value = super.onJsBeforeUnload(webView, url, message, jsResult);
		}
		return value;
	}

}
