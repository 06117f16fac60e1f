/*
 * Shows an error screen. If the launching intent carries a data URI, it is loaded into an embedded
 * WebView with JavaScript and zoom enabled; otherwise a plain error text is shown instead. Both
 * the back text and the hardware back key call ActivityManagerTool.exitApp rather than only
 * closing this screen.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.tools.ActivityManagerTool;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ErrorActivity extends Activity implements View.OnClickListener {
	private WebView errorWebView;
	private String url;
	private TextView errorText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(JumeiLayoutIds.error_activity_layout);
		
		Intent intent = getIntent();
		// url stays null when there is no intent or no data; the literal string "null" is treated
		// the same way below.
		if(intent != null && intent.getData() != null){
			this.url = intent.getData().toString();
		}
		this.findViewById(ViewIds.back_txt).setOnClickListener(this);
		errorWebView = (WebView)this.findViewById(ViewIds.error_webview);
		errorText = (TextView)this.findViewById(ViewIds.error_txt);
		
		WebSettings set=errorWebView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setSaveFormData(false);
		set.setSavePassword(false);
		set.setDefaultTextEncodingName("utf-8");
		set.setSupportZoom(true);
		set.setBuiltInZoomControls(true);
		set.setUseWideViewPort(true);		
		errorWebView.setInitialScale(100);
		// Page events are routed to ErrorWebViewClient, which receives this activity.
		errorWebView.setWebViewClient(new ErrorWebViewClient(this));
		if(this.url == null || this.url.equals("null")){
			this.errorText.setVisibility(View.VISIBLE);
			this.errorWebView.setVisibility(View.GONE);
		}else{
			this.errorText.setVisibility(View.GONE);
			this.errorWebView.setVisibility(View.VISIBLE);
			this.errorWebView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ViewIds.back_txt){
			ActivityManagerTool.getInstance().exitApp();
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode){			
		// Back exits the whole app. onKeyUp returns true for every key without calling super, so
		// no key-up reaches the default handling.
		case KeyEvent.KEYCODE_BACK:ActivityManagerTool.getInstance().exitApp();
			break;
		default:
			break;
		}
		return true;
	}
}
