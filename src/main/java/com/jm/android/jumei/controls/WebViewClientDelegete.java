package com.jm.android.jumei.controls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jm.android.jumei.MagicActivity;
import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.service.DownloadService;
import com.jm.android.jumei.tools.LinkInfo;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.LogManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewClientDelegete extends WebViewClient {
    private static final String TAG = "WebViewClientDelegete";
    /**
     * Text for the magic-box failure toast; once the handler fills it with the default text, it
     * keeps that text for later failures.
     */
    protected String m_sMessage = "";
    private static final int MSG_MAGIC_SUCCESS = 7;
    private static final int MSG_PAGE_FINISH = 0;
    private static final int MSG_PAGE_START = 1;
    private static final int MSG_MAGIC_FAIL = 8;
    private static final int MSG_MAGIC_ERROR = 9;
    
    private WebViewClientDelegete(){
    }
    IWebViewNotify iWebViewNotifydelegate = null;
    /**
     * The handler null-checks wapViewHolder and the delegate before using them; mContext is used
     * to start activities and services and to register the receiver.
     */
    public WebViewClientDelegete(Activity context,WapViewHolder wapViewHolder,IWebViewNotify iWebViewNotifydelegate,String loadedWebViewUrl,boolean needSetCookie){
        super();
        this.mContext = context;
        this.iWebViewNotifydelegate = iWebViewNotifydelegate;
        this.wapViewHolder = wapViewHolder;
        this.loadedWebViewUrl = loadedWebViewUrl;
        this.needSetCookie = needSetCookie;
    }
    
    /**
     * Same as the main constructor, with cookie syncing turned on.
     */
    public WebViewClientDelegete(Activity context,WapViewHolder wapViewHolder,IWebViewNotify iWebViewNotifydelegate,String loadedWebViewUrl){
        this(context,wapViewHolder,iWebViewNotifydelegate,loadedWebViewUrl,true);
    }
    
    private String loadedWebViewUrl = "";
    Activity mContext;
    WapViewHolder wapViewHolder;
    
    public static final String INTENT_LOGIN_OR_REGISTER_CALLBACK = "INTENT_LOGIN_OR_REGISTER_CALLBACK";
    public static final String ACTION_LOGIN_OR_REGISTER_SUCCESS = "ACTION_LOGIN_OR_REGISTER_SUCCESS";
    /**
     * Returning true tells the WebView that the URL was handled here and must not be loaded by it;
     * only the last branch leaves the decision to the default.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if(needSetCookie){
            JuMeiCustomWebView.synCookies(mContext,url);
        }
        LogManager.getInstance().logTrace(TAG,"shouldOverrideUrlLoading,url="+url);
        // A URL containing one of these extensions anywhere, not only at its end, is handed to an
        // external viewer through ACTION_VIEW.
        if (url.indexOf(".3gp") != -1 || url.indexOf(".mp4") != -1 || url.indexOf(".flv") != -1)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }
        // Like the scheme branch, this one falls through to return true, so the page itself does
        // not navigate.
        if (URLUtil.isNetworkUrl(url) && url.endsWith(".apk")) {
            ToastUtils.makeToast(mContext,"安装应用中，请按照顶部通知栏提示操作",Toast.LENGTH_LONG).show();
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("url", url);
            intent.putExtra("FLAG_DOWNLOAD_NOW", true);
            mContext.startService(intent); 
        } else if (SchemeRouter.isSchemeUrl(url)) {
            LinkInfo loginfo = SchemeRouter.parseUrl(url);
            if (null == loginfo) {
                ToastUtils.makeToast(mContext, "此链接无效或当前版本较低，请访问d.shop.example下载最新版本！",Toast.LENGTH_LONG).show();
            } else {
                
                // The receiver is registered before openLink runs, once per scheme link opened; it
                // later compares the broadcast's callback against loginCallback, which is set just
                // below.
                IntentFilter filter = new IntentFilter(ACTION_LOGIN_OR_REGISTER_SUCCESS);
                mContext.registerReceiver(receiver, filter);
                
                loginCallback = loginfo.getParams().get("INTENT_KEY_CALLBACK");
                new SchemeRouter(mContext).openLink(loginfo, loadedWebViewUrl);
                
                if(loginfo.getParams().keySet().contains("callback")){
                    // Parentheses are stripped, so a value of "done()" is stored as "done".
                    wapViewHolder.callback = loginfo.getParams().get("callback").toString().replace("(", "").replace(")", "");
                }
            }
            
        } else if (url.contains("#") || url.contains("http://")) {
            view.loadUrl(url);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        view.requestFocus();
        mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_FINISH);
        LogManager.getInstance().logTrace(TAG, "onPageFinished,url="+url);
        CookieSyncManager.createInstance(mContext.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        String jmcookie = cookieManager.getCookie(url);
        // only whether a cookie exists is logged, never its value
        LogManager.getInstance().logTrace(TAG, "onPageFinished,getCookie>>>"+(jmcookie != null ? "<set>" : "null"));
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(needSetCookie){
            JuMeiCustomWebView.synCookies(mContext,url);
        }
        super.onPageStarted(view, url, favicon);
        mWebViewClientDelegeteHandler.sendEmptyMessage(MSG_PAGE_START);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (failingUrl.contains("#")) {
            failingUrl = failingUrl.split("#")[0];
            view.loadUrl(failingUrl);
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (view.canGoBack()) {
                view.goBack();
            }
            if (view.canGoBack()) {
                view.goBack();
            }
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    /**
     * The no-argument Handler uses the Looper of the thread that constructs this client, so the
     * toolbar updates below run on that thread and not inside the WebView callbacks.
     */
    private Handler mWebViewClientDelegeteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_PAGE_FINISH:
                    if (wapViewHolder != null && wapViewHolder.refresh_btn != null && wapViewHolder.cancel_d != null
                            && wapViewHolder.webView != null) {
                        String loadurl = wapViewHolder.webView.getUrl();
                        // Back is enabled only when there is history and the current URL is
                        // non-empty and does not contain about:blank.
                        if (wapViewHolder.webView.canGoBack() && loadurl != null && loadurl.length() > 0 && loadurl.indexOf("about:blank") < 0)  {
                            wapViewHolder.back_btn.setEnabled(true);
                        }else {
                            wapViewHolder.back_btn.setEnabled(false);
                        }
                        if (wapViewHolder.webView.canGoForward( )) {
                            wapViewHolder.forward_btn.setEnabled(true);
                        }else {
                            wapViewHolder.forward_btn.setEnabled(false);
                        }
                        // Clears the loading flag and swaps the refresh button back from the
                        // cancel image set when the page started.
                        wapViewHolder.isWebViewLoading = false;
                        wapViewHolder.refresh_btn.setImageDrawable(wapViewHolder.refresh_d);
                    }
                    if(iWebViewNotifydelegate!=null){
                        iWebViewNotifydelegate.doLoadFinish();
                    }
                    break;
                case MSG_PAGE_START:
                    // While a page loads, the refresh button shows cancel_d.
                    if (wapViewHolder != null && wapViewHolder.refresh_btn != null && wapViewHolder.cancel_d != null) {
                        wapViewHolder.isWebViewLoading = true;
                        wapViewHolder.refresh_btn.setImageDrawable(wapViewHolder.cancel_d);
                    }
                    if(iWebViewNotifydelegate!=null){
                        iWebViewNotifydelegate.doLoadStart();
                    }
                    break;
                case MSG_MAGIC_SUCCESS:
                    // msg.obj must be a MagicListHandler; the show_voice flag is saved with
                    // commit, which writes synchronously, before MagicActivity starts with the
                    // moment text and the list of texts.
                    MagicListHandler magicList = (MagicListHandler) msg.obj;
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit();
                    editor.putString("show_voice", magicList.showVoice);
                    editor.commit();
                    Intent intent = new Intent(mContext, MagicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("moment", magicList.moment);
                    bundle.putStringArrayList("listData", magicList.texts);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
                // Failure and error show the same toast, falling back to the default text when
                // m_sMessage is empty.
                case MSG_MAGIC_FAIL:
                    if (TextUtils.isEmpty(m_sMessage)) {
                        m_sMessage = "获取魔盒数据失败，请稍后再试";
                    }
                    ToastUtils.makeToast(mContext, m_sMessage,Toast.LENGTH_SHORT).show();
                    break;
                case MSG_MAGIC_ERROR:
                    if (TextUtils.isEmpty(m_sMessage)) {
                        m_sMessage = "获取魔盒数据失败，请稍后再试";
                    }
                    ToastUtils.makeToast(mContext, m_sMessage,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Instance field initializers run before the constructor body, so the value passed to the
     * constructor replaces this default; the same holds for loadedWebViewUrl.
     */
    private boolean needSetCookie = true;
    /**
     * Holds the INTENT_KEY_CALLBACK parameter of the last scheme link; only a login broadcast
     * carrying the same value is acted on.
     */
    private String loginCallback;
    
    /**
     * On a matching login broadcast, a callback starting with http is loaded as a page, and any
     * other callback not starting with jumeimall is run as JavaScript through a javascript: URL.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String callback =  intent.getStringExtra(INTENT_LOGIN_OR_REGISTER_CALLBACK);
            if(!TextUtils.isEmpty(callback) && wapViewHolder != null && callback.equals(loginCallback)){
                
                if (callback.startsWith("http")){
                    wapViewHolder.webView.loadUrl(callback);
                } else {
                    if(!callback.startsWith("jumeimall"))
                        wapViewHolder.webView.loadUrl("javascript:"+callback);
                }
            }
        }
    };

    /**
     * Views and state of the browser toolbar, filled in by code in this package; callback holds
     * the stripped callback name from the latest scheme link, and isWebViewLoading starts true
     * until a page finishes.
     */
    public static class WapViewHolder {
        WebView webView;
        ProgressBar webview_loading_bar;
        boolean isWebViewLoading = true;
        ImageButton back_btn;
        ImageButton forward_btn;
        ImageButton refresh_btn;
        Drawable refresh_d;
        Drawable cancel_d;
        LinearLayout toolbar;
        String callback;

        WapViewHolder() {
        }
    }
}
