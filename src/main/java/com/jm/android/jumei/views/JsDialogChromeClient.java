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

/**
 * Shows page alerts and confirms in app dialogs, and syncs cookies for the page URL before prompts
 * and unload prompts.
 */
public class JsDialogChromeClient extends WebChromeClient {
	private Context context;

	public JsDialogChromeClient(Context activity) {
		this.context = activity;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
	}

	@Override
	public boolean onJsAlert(WebView webView, String string, final String message, final JsResult jsResult) {
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				showAlert(webView, string, message, jsResult);
			} else {
				showAlert(webView, string, message, jsResult);
			}
		} else {
			showAlert(webView, string, message, jsResult);
		}
		return true;
	}

	private void showAlert(WebView webView, String string, final String message, final JsResult jsResult) {
		// Single-button dialog, so only confirm can resolve the alert.
		new JuMeiDialog(context, AppConfig.tipTitle, message, "确定", new JsAlertOkListener(this, jsResult), null, null).show();
	}

	@Override
	public boolean onJsConfirm(WebView webView, String string, final String message, final JsResult jsResult) {
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				showConfirm(webView, string, message, jsResult);
			} else {
				showConfirm(webView, string, message, jsResult);
			}
		} else {
			showConfirm(webView, string, message, jsResult);
		}
		return true;
	}

	private void showConfirm(WebView webView, String string, final String message, final JsResult jsResult) {
		new JuMeiDialog(context, AppConfig.tipTitle, message, "确定", new JsConfirmOkListener(this, jsResult), "取消", new JsConfirmCancelListener(
				this, jsResult)).show();
	}

	@Override
	public boolean onJsPrompt(WebView webView, String string, String string2, String string3, JsPromptResult jsPromptResult) {
		// Cookies are synced for the page URL before the default prompt handling runs.
		JuMeiCustomWebView.synCookies(context, string);
		boolean value = false;
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				value = super.onJsPrompt(webView, string, string2, string3, jsPromptResult);
			} else {
				value = super.onJsPrompt(webView, string, string2, string3, jsPromptResult);
			}
		} else {
			value = super.onJsPrompt(webView, string, string2, string3, jsPromptResult);
		}
		return value;
	}

	@Override
	public boolean onJsBeforeUnload(WebView webView, String string, String string2, JsResult jsResult) {
		// The same cookie sync runs before the default unload handling.
		JuMeiCustomWebView.synCookies(context, string);
		boolean value = false;
		if (context instanceof Activity) {
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				value = super.onJsBeforeUnload(webView, string, string2, jsResult);
			} else {
				value = super.onJsBeforeUnload(webView, string, string2, jsResult);
			}
		} else {
			value = super.onJsBeforeUnload(webView, string, string2, jsResult);
		}
		return value;
	}

}
