/*
 * Shows a third-party account login page inside the SDK's WebView. In initViews2, views are bound
 * first, then the "from", "bind" and "auth_url" intent extras are read and the title is chosen
 * from the bind type. After that the WebView is configured, an OAuthV2WebViewClient2 is attached
 * and OAuthUrlLoader is started on a new background thread. uiHandler is a LoginHandler bound to
 * this activity. The static instance field points at the most recently created activity.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.e.a.f;
import com.tencent.smtt.sdk.WebView;

/**
 * OAuth V2登录
 * 
 * @see JuMeiBaseActivity
 */
public class OAuthV2ForLoginActivity extends JuMeiBaseActivity {
	public static String weiboApiBase = "https://api.weibo.com/2/";

	public static String qzoneRequestTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_request_token";
	public static String qzoneAuthorizeUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authorize";
	public static String qzoneAccessTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_token";
	public static String qzoneAuthenticateUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authenticate";
	/**
	 * Assigned in onCreate; nothing in this class resets it, so it keeps pointing at the last
	 * created activity after that one is destroyed.
	 */
	public static OAuthV2ForLoginActivity instance = null;
	boolean pageLoaded = true;
	Handler uiHandler = new LoginHandler(this);
	String loadingMessage = "正在请求聚美服务器与聚美帐号绑定...";
	String fromSource;
	String bindType;
	String authUrl;
	String authUrlText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the reference already exists while everything the
		// base onCreate triggers is running.
		instance = this;
		super.onCreate(savedInstanceState);
	}

	WebView webView;
	private TextView titleView;
	TextView authUrlView;
	private TextView backButton;

	@Override
	public void initViews2() {

		webView = (WebView) findViewById(ViewIds.webView);

		titleView = (TextView) findViewById(ViewIds.title);

		authUrlView = (TextView) findViewById(ViewIds.tv_authurl);
		authUrlView.setText(authUrlText);

		backButton = (TextView) findViewById(ViewIds.back);
		backButton.setOnClickListener(this);

		// These extras are read after the views are bound; bindType drives the title choice below,
		// and a missing extra yields null.
		fromSource = this.getIntent().getStringExtra("from");
		bindType = this.getIntent().getStringExtra("bind");
		authUrl = this.getIntent().getStringExtra("auth_url");

		// The first two services each accept two spellings; any other bind type, including null,
		// leaves the title at whatever the layout sets.
		if ("sina".equals(bindType) || "sina_weibo".equals(bindType)) {
			titleView.setText("新浪微博登录聚美优品");
		} else if ("qqconnect".equals(bindType) || "qq".equals(bindType)) {
			titleView.setText("QQ账号登录聚美优品");
		} else if ("alipay".equals(bindType)) {
			titleView.setText("支付宝账号登录聚美优品");
		} else if ("renren".equals(bindType)) {
			titleView.setText("人人网账号登录聚美优品");
		}

		// A RuntimeException from any setting is only logged, so the loading indicator, the
		// WebView client and the token request below still run.
		try {
			webView.clearCache(true);// 清除网页访问留下的缓存
			webView.getSettings().setJavaScriptEnabled(true);// 设置支持JS
			webView.getSettings().setSupportZoom(true);// 设置支持缩放
			webView.setHorizontalScrollBarEnabled(true);// 设置是否显示水平滚动
			webView.setHorizontalScrollbarOverlay(true);// 设置滚动条是否有叠加样式
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 设置滚动条的样式
			webView.getSettings().setBuiltInZoomControls(true);// 设置支持缩放变化
			webView.getSettings().setUseWideViewPort(true);// 扩大比例的缩放
			webView.setInitialScale(10);// 设置初始时显示10%的比例
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		showLoadingData();
		// The client is attached before the loader thread starts, so it is already in place once
		// that background work begins.
		oAuthWebViewClient = new OAuthWebViewClient2(this);
		webView.setWebViewClient(oAuthWebViewClient);

		requestAuthToken();
	}

	private OAuthWebViewClient2 oAuthWebViewClient;

	private void requestAuthToken() {
		// Each call starts a fresh, unreferenced thread; calling it twice runs two loaders at
		// once.
		new Thread(new OAuthUrlLoader(this)).start();
	}

	protected void onDestroy() {
		// Hides the progress shown by showLoadingData in initViews2 before the base class tears
		// down.
		hideProgress();
		super.onDestroy();
	}

	@Override
	protected void onTabClicked(int v) {
		if (v == ViewIds.back) {
			finish();
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.oauth_layout;
	}

	/**
	 * typeID is ignored; each call only starts an EmptyRunnable on a new thread.
	 */
	public void loadCategoryData(String typeID) {

		new Thread(new EmptyRunnable(this)).start();

	}

	protected void onResume() {
		super.onResume();
		// Paired with f.a in onPause, both called after the superclass lifecycle method.
		f.b(this);
	}

	protected void onPause() {
		super.onPause();
		f.a(this);
	}
}
