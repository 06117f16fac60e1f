package com.jm.android.jumei.weibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "weibo" preferences that hold the bound Sina Weibo account (SINA_ACCESS_TOKEN,
 * SINA_EXPIRES_IN, SINA_UID, SINA_REMIND_IN, SINA_USER_NAME), the same file the screens open
 * with getSharedPreferences("weibo", MODE_APPEND).
 */
public class WeiboPrefs {

    private final SharedPreferences prefs;

    private WeiboPrefs(Context context) {
        prefs = context.getSharedPreferences("weibo", Context.MODE_APPEND);
    }

    public static WeiboPrefs getInstance(Context context) {
        return new WeiboPrefs(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }
}
