/*
 * Hosts a web page inside a caller-supplied LinearLayout and connects it to the rest of the app.
 * initWebView inflates the layout, configures the WebView, wires the back, forward and refresh
 * buttons, installs a WebViewClientDelegete and exposes WebAppJSInterface to page scripts as
 * JMWebViewAndroid. loadUrl copies the app's HTTP headers into WebView cookies, loads the page,
 * then reads query parameters such as toolbarstatus or titlebarcolor to drive host UI through
 * wbFunctionCb or Handler messages. Page callbacks are answered by loading javascript: URLs. Most
 * methods dereference wapView or the holder's views, so initWebView must run before them.
 */
package com.jm.android.jumei.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.SafeDialog;
import com.jm.android.net.HttpCookieUtils;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.WebTools;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The visible content is rootView, which initWebView inflates and adds to the caller's layout; the
 * View base supplies getResources and the click listener types used below.
 */
public class JuMeiCustomWebView extends View {

    private static final String TAG = "JuMeiCustomWebView";

    public String statisticLabel = "";

    Context mContext;
    /**
     * Built once by showCookieDialog and reused on later calls.
     */
    Dialog mDialog;
    /**
     * Receives the Message codes and the login request sent from this view; every send checks it
     * for null, so a missing handler just drops the message.
     */
    Handler imgUrlActivityHandler;
    /**
     * Shared with the WebViewClientDelegete made in initWebView: it holds the toolbar views, the
     * loading flag read by the refresh button and the login callback name read by onResume.
     */
    WebViewClientDelegete.WapViewHolder wapViewHolder = new WebViewClientDelegete.WapViewHolder();

    /**
     * Null until initWebView runs, as is wapView; hideProgress and updateProgress need that done
     * first.
     */
    ProgressBar     webview_loading_bar;
    WebView         wapView;
    EditText        editText = null;

    /**
     * Both values are only read when initWebView builds the client delegate, so they must come
     * from the constructor before that call.
     */
    private String                      loadWebViewUrl = "";
    private Boolean                     needSetCookie = true;
    /**
     * Name of a page function that onLoginFinish calls with 1 on success or 0 on failure; empty
     * means nothing is called.
     */
    public  String                      mLoginCallback = "";

    private View rootView;

    WebViewFunctionCallBack wbFunctionCb;

    /**
     * Global object name under which page scripts reach WebAppJSInterface, for example
     * JMWebViewAndroid.jmUserInfo().
     */
    private static final String WEBVIEW_JS_INTERFACE_NAME = "JMWebViewAndroid";

    /**
     * Compared against the status string in setWebviewToolbarStatus; any other value is ignored
     * there.
     */
    public static final String WEBVIEW_STATUS_SHOW = "show";
    public static final String WEBVIEW_STATUS_HIDDEN = "hidden";
    public static final String WEBVIEW_STATUS_DISABLE = "disable";
    public static final String WEBVIEW_ANIM_MODAL = "modal";
    public static final String WEBVIEW_ANIM_PUSH = "push";

    /**
     * Leaves loadWebViewUrl empty and needSetCookie true for the delegate built later.
     */
    public JuMeiCustomWebView(Context context, Handler handler) {
        super(context);
        this.mContext = context;
        this.imgUrlActivityHandler = handler;
    }


    public JuMeiCustomWebView(Context context, Handler handler, String urlStr) {
        super(context);
        this.mContext = context;
        this.imgUrlActivityHandler = handler;
        loadWebViewUrl = urlStr;
    }

    /**
     * needCookie is handed on to the client delegate unchanged by initWebView.
     */
    public JuMeiCustomWebView(Context context, Handler handler, String urlStr, boolean needCookie) {
        super(context);
        this.mContext = context;
        this.imgUrlActivityHandler = handler;
        loadWebViewUrl = urlStr;
        needSetCookie = needCookie;
    }

    /**
     * This constructor leaves imgUrlActivityHandler null, so every Handler message from this view
     * is dropped.
     */
    private JuMeiCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public JuMeiCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Hides the bar 500 ms after the call, not at once; new Handler() binds to the calling
     * thread's Looper, so the caller needs one.
     */
    public void hideProgress() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                webview_loading_bar.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void updateProgress(int i) {
        webview_loading_bar.setProgress(i);
    }

    public void setFunctionCallBack(WebViewFunctionCallBack cb) {
        wbFunctionCb = cb;
    }


      /**
       * Does nothing before initWebView, because wapView is still null then.
       */
      public void setWebChromeClient(WebChromeClient chromeClient) {
            if (wapView != null) {
                wapView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * Cookies are synced first so the initial request already carries them; the URL's query is
     * parsed only after loading has been started.
     */
    public void loadUrl(String url) {
        synCookies(mContext, url);
        wapView.loadUrl(url);
        updateWebviewUIWithURL(url);
    }

    /**
     * Everything after the first '?' is split on '&' into name/value pairs; without a '?' the
     * index becomes -1+1=0 and the whole URL is split. Pieces with no '=' or starting with '=' are
     * skipped, values are not URL-decoded and a later duplicate key overwrites an earlier one.
     * Example: "p?toolbarstatus=hidden&x&=y&toolbarcolor=ff0000" yields {toolbarstatus=hidden,
     * toolbarcolor=ff0000}.
     */
    private void updateWebviewUIWithURL(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        int startIndex = urlStr.indexOf("?") + "?".length();
        String paramsUrlStr = urlStr.substring(startIndex);
        String[] paramsUrlSet = paramsUrlStr.split("&");
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        if (paramsUrlSet != null && paramsUrlSet.length > 0) {
            for (String paramsUrl : paramsUrlSet) {
                if (TextUtils.isEmpty(paramsUrl)) {
                    continue;
                }
                int mid = paramsUrl.indexOf("=");
                if (mid == -1 || mid == 0) {
                    continue;
                }
                String key = paramsUrl.substring(0, mid);
                String value = paramsUrl.substring(mid + "=".length());
                if (!TextUtils.isEmpty(key)) {
                    paramsHashMap.put(key, value);
                }
            }
        }

        // Keys are handled in this fixed order; if the activity is gone or finishing, the method
        // returns at the first key found, so none of the later keys take effect.
        if (paramsHashMap != null) {
            final String toolbarStatus = paramsHashMap.get("toolbarstatus");
            if (toolbarStatus != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }
                if (wbFunctionCb != null) {
                    wbFunctionCb.updateToolbarStatus(toolbarStatus);
                }
            }

            final String toolbarShareStr = paramsHashMap.get("toolbarshare");
            if (toolbarShareStr != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }
                // Forwards the raw value to the host handler as message code 14528; the title bar
                // keys below use codes 14519 and 14520 in the same way.
                sendURLActivityHandlerMsg(14528, toolbarShareStr);
            }
            String barColorStr = paramsHashMap.get("toolbarcolor");
            if (barColorStr != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }

                if (wbFunctionCb != null) {
                    wbFunctionCb.updateToolbarColor(barColorStr);
                }
            }

            String titleBarVisibility = paramsHashMap.get("titlebarstatus");
            if (titleBarVisibility != null) {

                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }
                sendURLActivityHandlerMsg(14519, titleBarVisibility);
            }

            String titleBarColor = paramsHashMap.get("titlebarcolor");
            if (titleBarColor != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }
                sendURLActivityHandlerMsg(14520, titleBarColor);
            }

            String titleProoressStatus = paramsHashMap.get("spinnerstatus");
            if (titleProoressStatus != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }
                if (wbFunctionCb != null) {
                    wbFunctionCb.updateProgressStatus(titleProoressStatus);
                }
            }

            String showAnim = paramsHashMap.get("appearance");
            if (showAnim != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }

                if (wbFunctionCb != null) {
                    wbFunctionCb.updateAppearanceAnim(showAnim);
                }
            }

            String bounce = paramsHashMap.get("bounce");
            if (bounce != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }

                if (wbFunctionCb != null) {
                    wbFunctionCb.updateAppearanceAnim(bounce);
                }
            }

            String locationmode = paramsHashMap.get("location");
            if (locationmode != null) {
                if(mContext == null || ((Activity)mContext).isFinishing()) {
                    return;
                }

                if (wbFunctionCb != null) {
                    wbFunctionCb.startHtmlLocation(locationmode);
                }
            }
        }

    }

    /**
     * Null base and history URLs; unlike loadUrl this syncs no cookies and parses no query
     * parameters.
     */
    public void loadDataWithBaseURL(String content) {
        wapView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final Activity activity, String sharlUrl, LinearLayout layout,IWebViewNotify nt) {
        // Any views the layout already holds are removed before the inflated root is added, so a
        // repeated call replaces the earlier page.
        layout.setOrientation(LinearLayout.VERTICAL);
        rootView = LayoutInflater.from(activity).inflate(JumeiLayoutIds.jumeicustomwebview, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.removeAllViews();
        layout.addView(rootView, params);
        webview_loading_bar = (ProgressBar) rootView.findViewById(ViewIds.webview_loading_bar);
		Drawable drawable=getResources().getDrawable(DrawableRes.custom_web_progressbar);
		webview_loading_bar.setProgressDrawable(drawable);
        webview_loading_bar.setProgress(0);
        
        wapViewHolder.webview_loading_bar = webview_loading_bar;

        wapView = (WebView) rootView.findViewById(ViewIds.wapView);
        wapViewHolder.webView = wapView;
        wapViewHolder.toolbar = (LinearLayout) rootView.findViewById(ViewIds.buttom_view);
        // Same view id as the bar looked up above, so this assigns the same ProgressBar to the
        // holder again.
        wapViewHolder.webview_loading_bar = (ProgressBar) rootView.findViewById(ViewIds.webview_loading_bar);
        wapViewHolder.back_btn = (ImageButton) rootView.findViewById(ViewIds.ctrlbar_back);
        // Goes back when history allows; otherwise the button disables itself. It also starts
        // disabled.
        wapViewHolder.back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wapView.canGoBack()) {
                    wapView.goBack();
                } else {
                    wapViewHolder.back_btn.setEnabled(false);
                }
            }
        });
        wapViewHolder.back_btn.setEnabled(false);

        wapViewHolder.forward_btn = (ImageButton) rootView.findViewById(ViewIds.ctrlbar_forward);
        wapViewHolder.forward_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wapView.canGoForward()) {
                    wapView.goForward();
                } else {
                    wapViewHolder.forward_btn.setEnabled(false);
                }
            }
        });

        wapViewHolder.refresh_btn = (ImageButton) rootView.findViewById(ViewIds.ctrlbar_refresh);
        // Taps stop the page while the holder's isWebViewLoading flag is set and reload it
        // otherwise; the two drawables below are kept in the holder next to this button.
        wapViewHolder.refresh_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wapViewHolder.isWebViewLoading) {
                    wapView.stopLoading();
                } else {
                    wapView.reload();
                }
            }
        });
        wapViewHolder.refresh_d = getResources().getDrawable(DrawableRes.wappay_ctrlbar_reload);
        wapViewHolder.cancel_d = getResources().getDrawable(DrawableRes.wappay_ctrlbar_reload_cancel);

        // The first cache mode is replaced right away: online pages load normally, while offline
        // they prefer cached copies so pages seen before can still open.
        wapView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wapView.getSettings().setDomStorageEnabled(true);
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            wapView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            wapView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // App cache limited to 8 * 1024 * 1024 bytes, that is 8 MiB.
        wapView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        wapView.getSettings().setAllowFileAccess(true);
        wapView.getSettings().setAppCacheEnabled(true);
        wapView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wapView.getSettings().setJavaScriptEnabled(true);
        wapView.getSettings().setSupportZoom(true);
        wapView.getSettings().setLoadWithOverviewMode(true); // 适应屏幕
        // One private app directory named "database" serves both as the web database path and as
        // the geolocation permission store.
        String dir = mContext.getDir("database", Context.MODE_PRIVATE)
                .getPath();
        wapView.getSettings().setDatabaseEnabled(true);
        wapView.getSettings().setDatabasePath(dir);

        /** 使用javascript对地理位置的支持 */
        wapView.getSettings().setGeolocationEnabled(true);
        /** 设置数据库路径 */
        wapView.getSettings().setGeolocationDatabasePath(dir);

        wapView.getSettings().setDomStorageEnabled(true);

        // A RuntimeException from enabling zoom controls is printed and ignored so the rest of the
        // setup still runs.
        try {
            wapView.getSettings().setBuiltInZoomControls(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // The delegate gets the shared holder, the notifier, the start URL and the cookie flag.
        // This subclass replaces the page body with a fixed offline notice on load errors; the
        // notice has no double quotes, so it fits inside the quoted script literal.
        WebViewClientDelegete clientDelegate = new WebViewClientDelegete(activity, wapViewHolder, nt, loadWebViewUrl, needSetCookie) {

            // 网络连接错误时，在页面中显示提示文字
            @Override
            public void onReceivedError(WebView view, final int errorCode, final String description,final String failingUrl) {
            	String scriptStart="javascript:document.body.innerHTML=\"";
            	String message="当前网络不怎么好哦，请恢复网络后刷新再试";
            	String scriptEnd="\"";
                view.loadUrl(scriptStart+message+scriptEnd);
            }

        };

        wapView.setWebViewClient(clientDelegate);
        // Returning false leaves long presses to the WebView's own handling.
        wapView.setOnLongClickListener(new OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                return false;
            }});
        // 注入 js 对象
        wapView.addJavascriptInterface(new WebAppJSInterface(), WEBVIEW_JS_INTERFACE_NAME);
    }

    /**
     * The dialog is built and filled only on the first call, so the cookie text and URL shown are
     * those captured then. Start loads the typed URL directly, without a cookie sync, and an empty
     * entry only shows a toast.
     */
    private void showCookieDialog() {
        if (mDialog == null) {
            mDialog = new SafeDialog(mContext, StyleIds.alarm_repeat_dialog);
            mDialog.setContentView(JumeiLayoutIds.debug_cookie_dialog_layout);
            TextView cookieTxt = (TextView) mDialog.findViewById(ViewIds.cookie_txt);
            editText = (EditText) mDialog.findViewById(ViewIds.input_EditText);
            Button startBtn = (Button) mDialog.findViewById(ViewIds.start_btn);
            startBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String inputUrl = editText.getText().toString();
                    if (inputUrl == null || "".equals(inputUrl)) {
                    	ToastUtils.makeToast(mContext,"url不能为空",Toast.LENGTH_SHORT).show();
                    } else {
                        wapView.loadUrl(inputUrl);
                        mDialog.dismiss();
                    }
                }
            });

            CookieManager cookieManager = CookieManager.getInstance();
            String strUrl = wapView.getUrl();
            String cookie = null;
            if (strUrl != null) {
                cookie = cookieManager.getCookie(strUrl);
                if (editText != null) {
                    editText.setText(strUrl);
                }
            }
            if (cookie != null) {
                cookieTxt.setText(cookie);
            }
        }
        mDialog.show();
    }

    /**
     * A failing cookie sync is ignored so the WebView is still resumed. onResume is found and
     * called by reflection on the runtime class of wapView.
     */
    public void onResume() {
        try{
            synCookies(mContext, wapView.getUrl());
        } catch (Exception e) {
        }

        try{
            wapView.getClass().getMethod("onResume").invoke(wapView, (Object[])null);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The callback saved by jmLogin is not cleared, so it runs on every resume: with callback
        // "cb" and stored uid "123" the page runs cb(123), and logged out it runs cb(0).
        if (!TextUtils.isEmpty(wapViewHolder.callback)) {
            String executeJS = "";
            if (WebTools.isLoggedIn(mContext)) {
                SharedPreferences shared = mContext.getSharedPreferences("httphead", Context.MODE_PRIVATE);
                String uid = shared.getString("uid", "0");
                executeJS = "javascript:" + wapViewHolder.callback + "(" + uid + ")";
            } else {
                executeJS = "javascript:" + wapViewHolder.callback + "(0)";
            }

            wapView.loadUrl(executeJS);
        }
    }

    /**
     * Calls the WebView's onPause by reflection; any failure is ignored.
     */
    public void onPause() {
        try{
            wapView.getClass().getMethod("onPause").invoke(wapView, (Object[])null);
        } catch(Exception e) {
        }
    }

    /**
     * Skipped for empty or invalid URLs. Each header from HttpCookieUtils becomes one cookie
     * "name=value" set against url with a fixed domain and path "/"; for example a header uid=123
     * gives "uid=123; domain=...;path=/". CookieSyncManager.createInstance must come before
     * getInstance, and sync at the end flushes the cookies.
     */
    public static void synCookies(Context context, String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url)) {
            LogManager.getInstance().logWarn(TAG, "url is not valid");
            return;
        }
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        Map<String, String> headers = HttpCookieUtils.buildHttpHeaders(context);
        LogManager.getInstance().logTrace(TAG, "start synCookies");

        if (headers != null && !headers.isEmpty()) {
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                String value = headers.get(key);
                cookieManager.setCookie(url, key + "=" + value + "; domain=.shop.example;path=/");
            }
        }

        LogManager.getInstance().logTrace(TAG, "synCookies finish");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Posted to the UI thread so it can be called from a non-UI thread such as the script bridge.
     * "disable" only makes the three buttons unclickable and leaves the toolbar visible.
     */
    public void setWebviewToolbarStatus(final String status) {
        ((JuMeiBaseActivity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (status.equals(WEBVIEW_STATUS_HIDDEN)) {
                    wapViewHolder.toolbar.setVisibility(View.GONE);
                } else if (status.equals(WEBVIEW_STATUS_SHOW)) {
                    wapViewHolder.toolbar.setVisibility(View.VISIBLE);
                } else if (status.equals(WEBVIEW_STATUS_DISABLE)) {
                    wapViewHolder.refresh_btn.setClickable(false);
                    wapViewHolder.back_btn.setClickable(false);
                    wapViewHolder.forward_btn.setClickable(false);
                }
            }
        });
    }

    /**
     * A value without '#' is expected, such as "ff6600" or "80ff6600"; if parseColor rejects it,
     * the old color stays.
     */
    public void setWebviewToolbarColor(final String barColorStr) {
        ((JuMeiBaseActivity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(barColorStr)) {
                    try {
                        wapViewHolder.toolbar.setBackgroundColor(Color.parseColor("#" + barColorStr));
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * true allows over-scroll bounce at any time; false turns it off.
     */
    public void setWebviewBounceEnable(boolean enable) {
        if (enable) {
            // 允许弹跳
            wapViewHolder.webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            wapViewHolder.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /*
     * 获取网页定位功能
     */
    public void setLocation(String JsCallName) {
        // Only the exact name "callback" registers the interface, under that same name; any other
        // name is ignored.
        if (JsCallName != null && JsCallName.equals("callback")) {
            wapView.addJavascriptInterface(new LocationInterface(this), "callback");
        }
    }

    public void setProgressBarVisible(final boolean isVisible) {
        ((JuMeiBaseActivity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isVisible) {
                    wapViewHolder.webview_loading_bar.setVisibility(View.VISIBLE);
                } else {
                    wapViewHolder.webview_loading_bar.setVisibility(View.GONE);
                }
            }
        });

    }

    private void sendURLAcztivityHandlerMsg(int code) {
        sendURLActivityHandlerMsg(code, "");
    }

    /**
     * The string goes in msg.obj with the code in msg.what; nothing is sent when no handler was
     * given.
     */
    final void sendURLActivityHandlerMsg(int code, String data) {
        if (imgUrlActivityHandler != null) {
            Message msg = new Message();
            msg.what = code;
            msg.obj = data;
            imgUrlActivityHandler.sendMessage(msg);
        }
    }

    public void setBottomBarGone() {
        wapViewHolder.toolbar.setVisibility(View.GONE);
    }

    /**
     * This and the next two methods pass straight to wapView and need initWebView to have run.
     */
    public boolean canGoBack() {
        return wapView.canGoBack();
    }

    public void goBack() {
        wapView.goBack();
    }

    public void reLoad() {
        wapView.reload();
    }

    public void resumeReLoad(boolean flag) {
    }

    /**
     * The page function gets 1 for a successful login and 0 otherwise.
     */
    public void onLoginFinish(boolean success) {
        if (!TextUtils.isEmpty(mLoginCallback)) {
            if (success) {
                wapView.loadUrl("javascript:" + mLoginCallback + "(1)");
            } else {
                wapView.loadUrl("javascript:" + mLoginCallback + "(0)");
            }
        }
    }

    /**
     * The stored callback is called with no arguments; payStruct itself must not be null.
     */
    public void payFinish(PayStruct payStruct) {
        if (!TextUtils.isEmpty(payStruct.getCallback())) {
            String executeJS = "javascript:" + payStruct.getCallback() + "()";
            wapView.loadUrl(executeJS);
        }
    }

    /**
     * Only keeps a reference to the owning view; setLocation exposes it to page scripts under the
     * name "callback".
     */
    public static class LocationInterface {
        final JuMeiCustomWebView owner;

        public LocationInterface(JuMeiCustomWebView wap) {
            owner = wap;
        }
    }



    /**
     * Serializable, so it can be stored in a Bundle or Intent extra as one value.
     */
    public static class PayStruct implements java.io.Serializable {

        /**
         * Name of the page function that payFinish calls with no arguments.
         */
        private String mCallback;
        // The order a page asks to pay, its gateway ("AlipayMobileQuick", "AlipayMobileApp",
        // "TenpayWeixinMobile"), where the page came from and its extra sign parameters.
        private String order;
        private String gateway;
        private String from;
        private String str_parmas;

        public PayStruct() {
        }

        public String getOrder() {
            return order;
        }

        public String getGateway() {
            return gateway;
        }

        public String getFrom() {
            return from;
        }

        public String getStr_parmas() {
            return str_parmas;
        }

        /**
         * An order and a gateway are needed to sign a payment.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(order) && !TextUtils.isEmpty(gateway);
        }

        public String getCallback() {
            return this.mCallback;
        }

        public void setCallback(String callback) {
            this.mCallback = callback;
        }
    }

    public class WebAppJSInterface {

        @JavascriptInterface
        @Keep
        public void jmLogin(final String callBack) {
            // Stored so onResume can call it with the uid after login; an empty name keeps
            // whatever callback was stored before.
            if (!TextUtils.isEmpty(callBack)) {
                wapViewHolder.callback = callBack;
            }

            // 判断用户是否登录
            if (!WebTools.isLoggedIn(mContext)) {
                // When logged out, a LOGIN_FIRST message with category "webview" and otherwise
                // fixed or empty fields asks the host to start login; nothing is sent without a
                // handler.
                if (imgUrlActivityHandler != null) {
                    Message msg = new Message();
                    msg.what = MyHandler.LOGIN_FIRST;
                    Bundle bundle = new Bundle();
                    bundle.putString("category", "webview");
                    bundle.putString("toCgi", "cgi");
                    bundle.putString("requestCgi", "");
                    bundle.putString("request_params", "");
                    bundle.putString("cId", "");
                    bundle.putString("Activity", "");
                    bundle.putString("goToDeal", "");
                    msg.setData(bundle);
                    imgUrlActivityHandler.sendMessage(msg);
                }
            } else {
                // When already logged in, the callback runs at once with no arguments; it was also
                // stored above, so onResume calls it again with the uid.
                if (!TextUtils.isEmpty(callBack)) {
                    String executeJS = "javascript:" + callBack + "()";
                    wapView.loadUrl(executeJS);
                }
            }
        }

        @JavascriptInterface
        @Keep
        public void jmPay(final String callBack) {
            // Only the callback is set on this PayStruct. From API 17 the work is posted through
            // wapView; below that through a Handler on the main Looper, so in both cases
            // PayRunnable runs on the UI thread.
            PayStruct pt = new PayStruct();
            pt.setCallback(callBack);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wapView.post(new PayRunnable(pt, wapView));
            } else {
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new PayRunnable(pt, wapView));
            }
        }

        @SuppressLint("NewApi")
        @JavascriptInterface
        @Keep
        public String jmUserInfo() {
            // Returns "1|uid" when logged in and "0|0" otherwise; a missing stored uid falls back
            // to "0", giving "1|0".
            String userInfo = null;
            if (WebTools.isLoggedIn(mContext)) {
                SharedPreferences shared = mContext.getSharedPreferences("httphead", Context.MODE_PRIVATE);
                String uid = shared.getString("uid", "0");
                userInfo = "1|" + uid;
            } else {
                userInfo = "0|0";
            }

            return userInfo;
        }
    }

    /**
     * Keys are URL-decoded, and each key maps to its values in first-seen order. A piece with no
     * '=' or starting with '=' is kept raw as the key with a null value, and "a=" also gives null.
     * The URL needs a query part. Example: "a=1&a=2&b" gives {a=[1, 2], b=[null]}.
     */
    public static Map<String, List<String>> splitQuery(URL url) throws UnsupportedEncodingException {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
        final String[] pairs = url.getQuery().split("&");
        for (String pair : pairs) {
            final int idx = pair.indexOf("=");
            final String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<String>());
            }
            final String value = (idx > 0 && pair.length() > idx + 1) ? URLDecoder.decode(pair.substring(idx + 1),
                    "UTF-8") : null;
            query_pairs.get(key).add(value);
        }
        return query_pairs;
    }
}
