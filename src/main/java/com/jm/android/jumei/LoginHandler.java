package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * UI side of OAuthV2ForLoginActivity: 111 shows and loads the authorization address, 222 returns
 * 1001 (signed in) to the caller and closes, 444 shows the text left in enterSourceName.
 */
class LoginHandler extends Handler {
    final OAuthV2ForLoginActivity activity;

    LoginHandler(OAuthV2ForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 111:
                activity.authUrlView.setText(activity.authUrl);
                activity.webView.loadUrl(activity.authUrl);
                break;
            case 222:
                activity.setResult(1001);
                activity.finish();
                break;
            case 444:
                if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage("授权失败，请稍后再试");
                } else {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                }
                break;
            default:
                break;
        }
    }
}
