/*
 * Displays a confirmation web page whose address comes from the confirm_url extra, inside a custom
 * web view attached to a layout container, with page tracking tied to pause and resume. The back
 * button listener and the hardware back key both close the screen.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.controls.JuMeiCustomWebView;

public class QualityConfirmActivity extends Activity{
 	private TextView backButton;
 	TextView titleView;
	private String confirmUrl;
	private LinearLayout webContainer = null;
	JuMeiCustomWebView webView = null;
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(JumeiLayoutIds.quality_confirm_layout);
		
		backButton = (TextView) findViewById(ViewIds.left_bt);
		titleView = (TextView)findViewById(ViewIds.myJuMeiTitle);
		
		//设置关闭功能
		backButton.setOnClickListener(new QualityConfirmCloseListener(this));
		 
		// The intent must carry extras; if confirm_url is absent, the web view is still set up but
		// nothing is loaded.
		confirmUrl = getIntent().getExtras().getString("confirm_url");
		 
		webContainer =(LinearLayout) findViewById(ViewIds.jmwapviewlinearlay);
		webView = new JuMeiCustomWebView(this,null);
		webView.initWebView(this, "QualityConfirmActivity", webContainer,
				new QualityConfirmWebViewNotify(this)); 
		webView.setWebChromeClient(new QualityConfirmChromeClient(this,this));
		if(confirmUrl != null){
			webView.loadUrl(confirmUrl);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true so the event goes no further; every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		// Runs on every resume, including the first one right after onCreate, so it relies on
		// onCreate having created the web view.
		webView.resumeReLoad(true);
	}
	

}
