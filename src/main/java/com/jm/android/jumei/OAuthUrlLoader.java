package com.jm.android.jumei;

import android.text.TextUtils;

/**
 * Hands the authorization address the screen was opened with ("auth_url") to the UI thread (111),
 * or reports 444 when there is none.
 */
class OAuthUrlLoader implements Runnable {
    final OAuthV2ForLoginActivity activity;

    OAuthUrlLoader(OAuthV2ForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.authUrl)) {
            JuMeiBaseActivity.enterSourceName = "授权地址为空";
            activity.uiHandler.sendEmptyMessage(444);
            return;
        }
        activity.uiHandler.sendEmptyMessage(111);
    }
}
