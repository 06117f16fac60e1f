/*
 * Shows a help page in an SDK WebView and stores an int "goto" extra from the launching intent in
 * gotoType. initViews2 records the page path, binds the back button and title view, and reads the
 * extra. It then configures encoding, caching, JavaScript and zoom and calls loadPage. loadPage
 * shows a progress message and hands a HelpPageLoader for this activity to the inherited executor.
 * isStopped is cleared in onStart and set in onStop and onDestroy.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.jm.android.jumei.handler.jmhelpHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

public class ProductDetailsHelpActivity extends JuMeiBaseActivity {

	private TextView leftButton;
	TextView titleView14;
	WebView webView;
	/**
	 * Static, so it is shared by all instances of this class; it is separate from the same-named
	 * field in ProductDetailsHelp2Activity.
	 */
	static jmhelpHandler helpHandler = new jmhelpHandler();
	/**
	 * Stays -1 only when there is no intent. An intent without "goto" gives gotoDefault, 0, and a
	 * sent value such as 3 is kept as is.
	 */
	int gotoType = -1;
	boolean isStopped;
	private int gotoDefault = 0;
	private final String pageTag = "ProductDetailsHelpActivity";
	Handler uiHandler = new ProductDetailsHelpHandler(this);

	@Override
	public void initViews2() {
		
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + pageTag);
		
		leftButton = (TextView) findViewById(ViewIds.left_bt);
		leftButton.setOnClickListener(this);
	
		// Unlike ProductDetailsHelp2Activity, no title text is set, the bottom view stays visible
		// and useTabBar is not overridden.
		titleView14 = (TextView) findViewById(ViewIds.product_detail_help_title);
		
		Intent intent = getIntent();
		if (intent != null) {
			gotoType = intent.getIntExtra("goto", gotoDefault);
		}
		
		webView = (WebView) findViewById(ViewIds.product_detail_help_webview);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
        
		webView.setWebChromeClient(new HelpWebChromeClient(this, this));
		// Loads an empty HTML document first, so the view starts on a blank page.
		webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);
		// Replaces the cache mode set above: LOAD_DEFAULT when online, cache before network when
		// offline.
		if (NetworkUtils.isNetworkAvailable(appContext)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// 8 * 1024 * 1024 = 8,388,608 bytes.
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		// A RuntimeException here is printed and setup still reaches loadPage.
		try { 
			webView.getSettings().setBuiltInZoomControls(true); 
		} catch (RuntimeException e) { 
			e.printStackTrace();
		} 
		
		
		loadPage();
		
	}
	
	
	@Override
	protected void onTabClicked(int btId) {
		if (btId == ViewIds.left_bt) {
			finish();
		}
	}
	
	private void loadPage() {
		
		// There is no else, so even offline the progress message is shown and the loader is handed
		// to the executor.
		if (!NetworkUtils.isNetworkAvailable(this))
			NetworkUtils.showNetworkError(this, false);
		showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");
		// The Thread is only given to executor.execute as a Runnable, never started directly.
		Thread thread = new Thread(new HelpPageLoader(this));
		executor.execute(thread);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isStopped = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isStopped = true;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.product_detail_help;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(ProductDetailsHelpActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}
	
}
