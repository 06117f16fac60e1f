/*
 * Shows an instructions page made of a title and HTML text, both taken from the launching intent
 * and rendered in a WebView, with a back button that closes the screen. When no HTML is passed,
 * the page is not loaded; message 6 goes to ActiveInstructionHandler instead.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.controls.WebViewClientDelegete;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 玩法说明界面
 */
public class ActiveInstructionActivity extends JuMeiBaseActivity {
	
	private String contentTop;
	private WebView webContent;
	private TextView backButton, titleView;
	/**
	 * Bound to this activity; it receives the message sent when the intent carries no HTML.
	 */
	private Handler handler = new ActiveInstructionHandler(this);
	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath+"activity-info");
		contentTop = getIntent().getStringExtra("content_top");
		String title = getIntent().getStringExtra("active_instruct_title");
		// A missing title becomes an empty string, so the title view is always given non-null
		// text.
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		webContent = (WebView) findViewById(ViewIds.web_content);
		backButton = (TextView) findViewById(ViewIds.prdback);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(ViewIds.title);
		titleView.setText(title);
		
		// Null and empty content are treated the same, and the WebView is left unconfigured in
		// that case.
		if(contentTop == null || "".equals(contentTop)) {
			handler.sendEmptyMessage(6);
		} else {
			// The HTML is loaded with a null base URL. The WebView settings and the client that
			// reports to InstructionWebViewNotify are applied afterwards, in the same call, before
			// any rendering callback can run.
			webContent.loadDataWithBaseURL(null,contentTop,"text/html","utf-8",null);
			webContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webContent.getSettings().setBuiltInZoomControls(true);
			webContent.getSettings().setJavaScriptEnabled(true);
			webContent.getSettings().setLoadWithOverviewMode(true);
			webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webContent.setWebViewClient(new WebViewClientDelegete(this, null, new InstructionWebViewNotify(this), ""));
		}
	}

	@Override
	protected void onTabClicked(int viewId) {
		// Only the back button is handled here; other clicks routed to this method do nothing.
		if (viewId == ViewIds.prdback) {
			finish();
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.active_instruction_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		f.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);
	}
}
