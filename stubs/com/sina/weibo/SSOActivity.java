// Stand-in for the Weibo client's sign-on screen (com.sina.weibo, not installed here). It plays
// the installed Weibo app with its user signed in: an app that starts it for a result with its
// appKey is granted at once, and the answer goes back as the client's does, RESULT_OK with
// access_token, uid, expires_in and remind_in, to the screen that asked (its onActivityResult).
// Without an appKey the request is refused (RESULT_CANCELED).
package com.sina.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class SSOActivity extends Activity {

    /** Seconds a granted token lasts (90 days). */
    static final String EXPIRES_IN = "7776000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appKey = getIntent().getStringExtra("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent answer = new Intent();
            answer.putExtra("access_token", "token-" + System.currentTimeMillis());
            answer.putExtra("uid", "uid-" + appKey);
            answer.putExtra("expires_in", EXPIRES_IN);
            answer.putExtra("remind_in", EXPIRES_IN);
            setResult(RESULT_OK, answer);
        }
        finish();
    }
}
