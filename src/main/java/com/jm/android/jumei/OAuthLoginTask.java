package com.jm.android.jumei;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the QQ authorization page address for the bind type the screen was opened with and
 * hands it to the UI thread (111). The page returns to callbackUrl, which OAuthWebViewClient
 * catches.
 */
class OAuthLoginTask implements Runnable {
    final OAuthActivity activity;

    OAuthLoginTask(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.callbackUrl = "jumeimall://oauth/" + (activity.bindType == null ? "qq" : activity.bindType);
        String url;
        try {
            url = OAuthActivity.qzoneAuthorizeUrl + "?oauth_callback="
                    + URLEncoder.encode(activity.callbackUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JuMeiBaseActivity.enterSourceName = "授权地址生成失败";
            activity.handler28.sendEmptyMessage(444);
            return;
        }
        activity.handler28.sendMessage(activity.handler28.obtainMessage(111, url));
    }
}
