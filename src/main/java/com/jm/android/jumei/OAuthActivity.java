/*
 * Hosts a WebView for an OAuth authorization flow. initViews2 sets up the WebView, syncs cookies
 * for the authorize URL, installs OAuthWebViewClient and starts OAuthLoginTask on a new thread.
 * The "from" and "bind" extras are kept in fields, and the static instance points at the most
 * recently created screen.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * OAuth授权操作
 *
 */
public class OAuthActivity extends JuMeiBaseActivity {
    /**
     * 当前Activity实例
     */
    public static OAuthActivity instance = null;


    public static String weiboApiBase = "https://api.weibo.com/2/";

    public static String qzoneRequestTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_request_token";
    public static String qzoneAuthorizeUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authorize";
    public static String qzoneAccessTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_token";
    public static String qzoneAuthenticateUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authenticate";

    private String from;

    /**
     * 返回
     */
    private TextView backView;
    /**
     * WebView组件
     */
    WebView webView;

    String bindType;

    String callbackUrl;

    Handler handler28 = new OAuthHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // instance is set before super.onCreate, so it already points here while that call runs.
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews2() {
        webView = (WebView)findViewById(ViewIds.webView);
        backView = (TextView)findViewById(ViewIds.back);
        backView.setOnClickListener(this);

        from = getIntent().getStringExtra("from");

        bindType = getIntent().getStringExtra("bind");

        // Clears the cache, enables JavaScript and zoom, and hides horizontal scrollbars. Any
        // runtime error from these settings is caught and printed, so the cookie sync, the client
        // and the load still run.
        try {
            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.setHorizontalScrollBarEnabled(false);// 水平不显示
            webView.setHorizontalScrollbarOverlay(true);// 水平不显示
            webView.setScrollBarStyle(0);
            webView.getSettings().setBuiltInZoomControls(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Cookies are synced before the client is set and the task starts.
        JuMeiCustomWebView.synCookies(this, qzoneAuthorizeUrl);
        webView.setWebViewClient(new OAuthWebViewClient(this));

        loadAuthPage();
    }
    /**
     * 加载请求操作
     */
    private void loadAuthPage() {
        new Thread(new OAuthLoginTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onTabClicked(int tabId) {
        // Finishes only for the back view's id; other tabs do nothing.
        if (tabId == ViewIds.back) {
            // 返回前面一页操作
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.oauth_layout;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
        f.b(OAuthActivity.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
        f.a(OAuthActivity.this);
	}
}
