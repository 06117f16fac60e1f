// Stand-in for the Alipay SDK (com.alipay.sdk, not served). It plays the Alipay app granting a
// sign-in: the answer goes, as Alipay sends it, to the request's redirect address as a VIEW
// intent with authCode and alipay_user_id; nothing is started when no activity takes it.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AlipaySDK {

    public static void auth(Activity activity, APAuthInfo info) {
        Uri answer = Uri.parse(info.getRedirectUri()).buildUpon()
                .appendQueryParameter("authCode", "alipay-" + System.currentTimeMillis())
                .appendQueryParameter("alipay_user_id", "2088000000000000")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, answer);
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
