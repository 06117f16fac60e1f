package com.jm.android.jumei.tools;

import android.content.Intent;
import android.os.Handler;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.SinaWeiboAuthActivity;

/**
 * Starts the Sina Weibo sign-in: the bound account's answer goes to handler through
 * ExtInfoManager, and SinaWeiboAuthActivity runs the authorization.
 */
public class WeiboLoginHelper {

    public static void startLogin(JuMeiBaseActivity activity, Handler handler) {
        ExtInfoManager.init(activity, handler);
        Intent intent = new Intent(activity, SinaWeiboAuthActivity.class);
        intent.putExtra("SSOStruct", "auth");
        activity.startActivity(intent);
    }
}
