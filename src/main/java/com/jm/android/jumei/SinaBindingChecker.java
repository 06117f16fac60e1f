/*
 * Resolves the Sina user name on a worker thread and hands it to SetActivity through sinaUserName
 * and message 991. For an active user, the name cached under SINA_USER_NAME in WeiboPrefs is used.
 * Only when that value is empty is getSinaUserName called and its result written back.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.weibo.WeiboPrefs;
import com.weibo.sdk.android.WeiboException;

class SinaBindingChecker extends Thread {
    final SetActivity activity;
    private final Context context;

    SinaBindingChecker(SetActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        String userName;
        if (JuMeiBaseActivity.isUserActive(context)) {
            if (!TextUtils.isEmpty(userName = WeiboPrefs.getInstance(activity.context).getString("SINA_USER_NAME", ""))) {
            	
            } else {
                // If the lookup throws, userName keeps the value it read from WeiboPrefs, and that
                // value is stored again.
                try {
                    userName = activity.getSinaUserName();
                } catch (WeiboException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WeiboPrefs.getInstance(activity.context).putString("SINA_USER_NAME", userName);
            }
        } else {
            userName = "";
        }
        activity.sinaUserName = userName;
        activity.handler.sendMessage(activity.handler.obtainMessage(991));
    }
}
