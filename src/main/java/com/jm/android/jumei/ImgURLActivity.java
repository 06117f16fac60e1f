/*
 * Hosts a custom web view that loads either a URL or inline content from the intent, with back,
 * close, share and reload actions in its toolbars. initViews2 reads the extras, builds the web
 * view with or without cookie setup, attaches a JavaScript function callback and binds the
 * inherited toolbar views to this activity's click handling. onActivityResult passes file-picker,
 * payment and login results back to the web view's callbacks. The resume and pause hooks forward
 * lifecycle events to the web view and the location callbacks, and log a viewing duration keyed by
 * the page address.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.WebViewFunctionCallBack;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.Share;
import com.tencent.smtt.sdk.ValueCallback;

public class ImgURLActivity extends ShakeSensiveActivity {

    /**
     * Waits for a file chosen from the picker. It is completed once in onActivityResult for
     * request code 1 and then cleared.
     */
    ValueCallback<Uri> filePathCallback;

    public static String EXTRA_URL = "webview_url";
    public static String EXTRA_NEED_BOTTOM_TABBAR = "need_bottom_tabbar";
    public static String EXTRA_CONTENT = "webview_content";
    public static String EXTRA_PAGE_TITLE = "webview_page_title";

    private Share shareDialog;
    private String url;
    private String content;
    /**
     * initViews2 overwrites this with the intent extra, which is null when absent. Only the exact
     * value "0" selects the constructor that skips cookie setup, so null still gets cookies.
     */
    private String needSetCookie = "1";// 是否需要设置 webview cookie，默认需要遵循原规则需要设置！不设置的注意设置为"0"
    RelativeLayout topBar;
    String shareTitle;
    String shareContent;
    String shareImageUrl;
    String shareLink;
    String pageTitle;

    WebViewFunctionCallBack functionCallBack;
    private Handler webViewHandler = new ImgURLHandler(this);

    @Override
    protected void onTabClicked(int id) {
        // Back moves through the web view's history first and only closes the screen when there is
        // nothing left to go back to.
        if (id == ViewIds.back) {
            setResult(RESULT_CANCELED);
            closeScreen();
        } else if (id == ViewIds.close_ImgBtn) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == ViewIds.share) {
            if (url == null) {
                showErrorToast("没有内容分享");
            } else {

                // Uses the custom share data only when all four fields are set. Otherwise it
                // shares the page title and URL. The popup is anchored at the bottom of
                // loadingLayout (gravity 80).
                if (shareTitle != null && shareContent != null && shareImageUrl != null && shareLink != null) {
                    shareDialog = new Share(ImgURLActivity.this, shareTitle, shareContent, "isWebView", shareImageUrl,
                            shareLink);
                    shareDialog.createPopupWindow().showAtLocation(loadingLayout, 80, 0, 0);
                } else {
                    shareDialog = new Share(ImgURLActivity.this, pageTitle, pageTitle, "isWebView", url, null);
                    shareDialog.createPopupWindow().showAtLocation(loadingLayout, 80, 0, 0);
                }
            }
        } else if (id == ViewIds.refresh_ImgBtn) {
            // Reloads the URL if there is one, re-renders the inline content if not, and closes
            // with an error when neither exists.
            if (!TextUtils.isEmpty(url)) {
                reloadPage();
            } else {
                if (!TextUtils.isEmpty(content)) {
                    webView.loadDataWithBaseURL(content);
                } else {
                    showErrorToast("链接地址无效");
                    finish();
                }
            }
        }
    }

    @Override
    public void initViews2() {
        Intent intent = this.getIntent();
        pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        content = intent.getStringExtra(EXTRA_CONTENT);
        // A missing extra makes this null, which does not equal "0", so cookies are set up.
        needSetCookie = intent.getStringExtra("needSetCookie");
        boolean needBottomTabBar = intent.getBooleanExtra(EXTRA_NEED_BOTTOM_TABBAR, false);

        View bottomTabBar = this.findViewById(ViewIds.bottom);
        if (needBottomTabBar && null != bottomTabBar) {
            bottomTabBar.setVisibility(View.VISIBLE);
        }
        String judgeStr = intent.getStringExtra("webqq");
        // Only the value "1" registers this screen in the shared list of open activities.
        if ("1".equals(judgeStr)) {
            ActivityManagerTool.allActivities.add(this);
        }

        topBar = (RelativeLayout) findViewById(ViewIds.top);
        loadingLayout = (LinearLayout) findViewById(ViewIds.jmwapviewlinearlay);

        // Raises the loading overlay, and then any visible bottom tab bar, above the web view.
        loadingLayout.bringToFront();
        if (null != bottomTabBar && bottomTabBar.getVisibility() == View.VISIBLE) {
            bottomTabBar.bringToFront();
        }

        if ("0".equals(needSetCookie)) {
            webView = new JuMeiCustomWebView(this, webViewHandler, url, false);
        } else {
            webView = new JuMeiCustomWebView(this, webViewHandler, url);
        }

        // The function callback wraps the web view so that pages can start payment, login and
        // location actions. onActivityResult and the lifecycle hooks report back to it.
        functionCallBack = new WebViewFunctionCallBack(this, webView);

        webView.setFunctionCallBack(functionCallBack);

        //统计label
        webView.statisticLabel = intent.getStringExtra("enter_source");

        webView.initWebView(this, "ImgURLActivity",
                loadingLayout, new ImgURLNotifyListener(this));
        // Binds the inherited toolbar fields to these ids. The four views wired below send their
        // clicks to this activity.
        networkTip = (TextView) findViewById(ViewIds.title);
        refreshTip = (TextView) findViewById(ViewIds.back);
        leftButton = (ImageButton) findViewById(ViewIds.close_ImgBtn);
        rightButton = (ImageButton) findViewById(ViewIds.refresh_ImgBtn);
        emptyTip = (TextView) findViewById(ViewIds.share);
        errorLayout = (LinearLayout) findViewById(ViewIds.active_img_url);
        bottomLayout = (LinearLayout) findViewById(ViewIds.webview_layout);
        titleText = (TextView) findViewById(ViewIds.webview_error);
        refreshTip.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        emptyTip.setOnClickListener(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        webView.setWebChromeClient(new ImgURLWebChromeClient(this, this));

        networkTip.setText(pageTitle);
        // A URL takes priority over inline content. If both are empty the screen reports an
        // invalid link and closes.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            if (!TextUtils.isEmpty(content)) {
                webView.loadDataWithBaseURL(content);
            } else {
                showErrorToast("链接地址无效");
                finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (null == filePathCallback)
                return;
            // Passes null when the picker was cancelled or returned no data, so the page still
            // receives an answer.
            Uri result = data == null || resultCode != RESULT_OK ? null : data
                    .getData();
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == 14533) {
            if (functionCallBack != null)
                functionCallBack.completePay();
        } else if (requestCode == JuMeiBaseActivity.loginRequestCode && resultCode == 1001) {
            // 登陆成功
            if (functionCallBack != null) {
                if (functionCallBack.mCurrentPayStruct != null) {
                    functionCallBack.goAlipayMobileQuickPay(functionCallBack.mCurrentPayStruct);
                }
            }
        } else if (requestCode == 14534) {
            // app内登陆回调
            if (resultCode == 1001) {
                functionCallBack.onLoginFinish(true);
            } else {
                functionCallBack.onLoginFinish(false);
            }
        }
    }

    /**
     * Returns a default title for null or empty input. Longer names are cut to five characters
     * plus "...": "ABCDEFG" becomes "ABCDE...", while a five-character name is kept as it is.
     */
    private String loadCategoryData(String titleJson) {

        String categoryName = "商品列表";

        if (titleJson != null && !"".equals(titleJson)) {
            categoryName = titleJson;

            if (categoryName.length() > 5) {
                categoryName = categoryName.substring(0, 5) + "...";
            }

        }
        return categoryName;
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.active_img_url;
    }

    private void closeScreen() {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    private void reloadPage() {
        webView.reLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();

        // The logged address is the URL, or the inline content when there is no URL. Nothing is
        // logged when both are empty.
        String currentUrl = "";
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
        } else if (!TextUtils.isEmpty(content)) {
            currentUrl = content;
        }

        if ((!TextUtils.isEmpty(currentUrl))) {
            String params = "url=" + currentUrl;
            StatTracker.logDuration("webview", brandFilter, categoryFilter,
                    functionFilter, System.currentTimeMillis(), params,
                    sortFilter);
        }
        if (functionCallBack != null) {
            functionCallBack.onResumeLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
        // Pauses location updates together with the web view. onResume restarts them.
        if (functionCallBack != null) {
            functionCallBack.onPauseLocation();
        }
    }

}
