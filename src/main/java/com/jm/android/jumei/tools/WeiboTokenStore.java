/*
 * Rebuilds an Oauth2AccessToken from the com_weibo_sdk_android preferences file. A missing token
 * reads as "" and a missing expiry reads as 0.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class WeiboTokenStore
{
  public static Oauth2AccessToken loadToken(Context context)
  {
    Oauth2AccessToken token = new Oauth2AccessToken();
    SharedPreferences preferences = context.getSharedPreferences("com_weibo_sdk_android", 32768);
    token.setToken(preferences.getString("token", ""));
    token.setExpiresTime(preferences.getLong("expiresTime", 0L));
    return token;
  }
}
