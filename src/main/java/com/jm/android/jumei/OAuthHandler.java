package com.jm.android.jumei;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * UI side of the QQ authorization page: 111 loads the page whose address OAuthLoginTask put in
 * obj, 222 closes the page once the account is bound, 444 shows the text left in
 * enterSourceName.
 */
class OAuthHandler extends Handler {
    final OAuthActivity activity;

    OAuthHandler(OAuthActivity activity) {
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
                activity.webView.loadUrl((String) msg.obj);
                break;
            case 222:
                activity.setResult(Activity.RESULT_OK);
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
