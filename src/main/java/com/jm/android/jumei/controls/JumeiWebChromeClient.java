/*
 * A WebChromeClient for the Tencent X5 WebView. Before beforeunload and confirm dialogs it calls
 * JuMeiCustomWebView.synCookies with the page URL, then hands each JavaScript dialog to the
 * superclass. Each override works out whether the owning Activity is finishing, but the superclass
 * handles the dialog either way.
 */
package com.jm.android.jumei.controls;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class JumeiWebChromeClient extends WebChromeClient {
	
	private Context context=null;
	
	public JumeiWebChromeClient(Context context){
		this.context=context;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Unlike the other two overrides, the alert path does not call synCookies.
		boolean isFinishing=false;
		// A context that is not an Activity leaves isFinishing false.
		if(context instanceof Activity){
			Activity activity=(Activity)context;
			if(activity==null||activity.isFinishing()){
				isFinishing=true;
			}
		}
		return isFinishing?super.onJsAlert(view, url, message, result):super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		JuMeiCustomWebView.synCookies(context, url);
		boolean isFinishing=false;
		if(context instanceof Activity){
			Activity activity=(Activity)context;
			if(activity==null||activity.isFinishing()){
				isFinishing=true;
			}
		}
		return isFinishing?super.onJsBeforeUnload(view, url, message, result):super.onJsBeforeUnload(view, url, message, result);
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		JuMeiCustomWebView.synCookies(context, url);
		boolean isFinishing=false;
		if(context instanceof Activity){
			Activity activity=(Activity)context;
			if(activity==null||activity.isFinishing()){
				isFinishing=true;
			}
		}
		return isFinishing?super.onJsConfirm(view,url, message, result):super.onJsConfirm(view,url, message, result);
	}
}
