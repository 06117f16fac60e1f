package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Watches the QQ authorization page. When it returns to callbackUrl, the token, its secret and the
 * user name it carries are kept in the "weibo" preferences (the QQ binding the settings screen
 * reads) and the page closes; a return without a token shows the refusal.
 */
class OAuthWebViewClient extends WebViewClient {
    final OAuthActivity activity;

    OAuthWebViewClient(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.callbackUrl == null || url == null || !url.startsWith(activity.callbackUrl)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String token = uri.getQueryParameter("oauth_token");
        if (TextUtils.isEmpty(token)) {
            JuMeiBaseActivity.enterSourceName = "授权失败，请稍后再试";
            activity.handler28.sendEmptyMessage(444);
            return true;
        }
        String name = uri.getQueryParameter("name");
        SharedPreferences prefs = activity.getSharedPreferences("weibo", Context.MODE_PRIVATE);
        prefs.edit().putString("qq_accesstoken", token)
                .putString("qq_access_token_secret", valueOf(uri.getQueryParameter("oauth_token_secret")))
                .putString("qq_username", TextUtils.isEmpty(name) ? valueOf(uri.getQueryParameter("openid")) : name)
                .putString("qq_screenname", valueOf(name))
                .commit();
        activity.handler28.sendEmptyMessage(222);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }
}
