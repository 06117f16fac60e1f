/*
 * Renders the "rules" string extra as HTML in a WebView, falling back to a load-failed message
 * when the extra is missing or empty. The back button closes the page through onTabClicked.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FaqActivity extends JuMeiBaseActivity {
	// 组件
	private WebView faqWebView;

	@Override
	protected void onTabClicked(int viewId) {
		if(viewId == ViewIds.faq_backbtn){
			this.finish();
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.activity_faq_layout;
	}

	@Override
	public void initViews2() {
		findViewById(ViewIds.faq_backbtn).setOnClickListener(this);
		Intent intent = getIntent();
		String rules = intent.getStringExtra("rules");
		faqWebView = (WebView) findViewById(ViewIds.faq_webview);
		WebSettings set = faqWebView.getSettings();
		set.setDefaultTextEncodingName("UTF-8");
		if (TextUtils.isEmpty(rules)) {
			// A null or empty rules value shows the fixed failure text instead of a blank page.
			faqWebView.loadDataWithBaseURL(null, "加载失败", "text/html", "UTF-8", "");
		} else {
			faqWebView.loadDataWithBaseURL(null, rules, "text/html", "UTF-8", "");
		}
	}
}
