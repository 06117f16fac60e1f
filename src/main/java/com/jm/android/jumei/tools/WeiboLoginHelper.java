package com.jm.android.jumei.tools;

import android.content.Intent;
import android.os.Handler;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.SinaWeiboAuthActivity;
import com.jm.android.jumei.weibo.ProductLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Starts the Sina Weibo sign-in: SinaWeiboAuthActivity runs the authorization, and the account
 * the Weibo client answers with is looked up through ExtInfoManager, whose answer goes to handler.
 */
public class WeiboLoginHelper {

    public static void startLogin(JuMeiBaseActivity activity, Handler handler) {
        ExtInfoManager.init(activity, handler);
        ProductLoader.getInstance(activity).setCallback(new KeyValueCallback() {
            @Override
            public void onKeyValue(String token, String uid) {
                Map<String, String> extInfo = new HashMap<String, String>();
                extInfo.put("uid", uid);
                extInfo.put("access_token", token);
                ExtInfoManager.loadExtInfo("sina_weibo", new JSONObject(extInfo).toString());
            }
        });
        Intent intent = new Intent(activity, SinaWeiboAuthActivity.class);
        intent.putExtra("SSOStruct", "auth");
        activity.startActivity(intent);
    }
}
