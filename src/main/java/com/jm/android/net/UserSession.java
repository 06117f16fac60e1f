package com.jm.android.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumei.digest.Md5Util;

/**
 * The API access token: kept in the "token" preferences when the token request answers, read
 * back until it expires, and the signature that token requests carry.
 */
public class UserSession {

    private static UserSession instance = null;

    private final SharedPreferences prefs;

    private UserSession(Context context) {
        prefs = context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Keeps the tokens; expiresIn is in seconds from now (0 or less: no expiry).
     */
    public void saveToken(String accessToken, long expiresIn, String refreshToken) {
        long expiresAt = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0;
        prefs.edit().putString("access_token", accessToken == null ? "" : accessToken)
                .putString("refresh_token", refreshToken == null ? "" : refreshToken)
                .putLong("expires_at", expiresAt).commit();
    }

    /** The access token, or "" when there is none or it has expired. */
    public String getToken() {
        long expiresAt = prefs.getLong("expires_at", 0);
        if (expiresAt != 0 && System.currentTimeMillis() >= expiresAt) {
            return "";
        }
        return prefs.getString("access_token", "");
    }

    public String getRefreshToken() {
        return prefs.getString("refresh_token", "");
    }

    /**
     * The signature of a token request: the lowercase hex MD5 of app id, grant type, timestamp
     * (seconds) and app secret joined without separators.
     */
    public String sign(String grantType, long timestamp) {
        return Md5Util.md5Gbk(ApiConfig.packageName + grantType + timestamp + ApiConfig.appKeyId);
    }
}
