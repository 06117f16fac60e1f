package com.jm.android.jumei;

import com.jm.android.jumei.tools.ExtInfoManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Watches the sign-in page of another site. When the page hands back the signed-in account in
 * "jumeimall://extlogin?ext_info=...", the account is checked against the shop's accounts through
 * ExtInfoManager, and the screen closes.
 */
class OAuthWebViewClient2 extends WebViewClient {
    final OAuthV2ForLoginActivity activity;

    OAuthWebViewClient2(OAuthV2ForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith("jumeimall://extlogin")) {
            return false;
        }
        String extInfo = android.net.Uri.parse(url).getQueryParameter("ext_info");
        activity.showProgress(activity.loadingMessage);
        ExtInfoManager.loadExtInfoWithActivity(activity.bindType, extInfo == null ? "" : extInfo, activity);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageLoaded = true;
        activity.hideProgress();
    }
}
