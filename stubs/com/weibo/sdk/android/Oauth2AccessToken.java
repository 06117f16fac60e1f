// Stand-in for the Weibo Android SDK (com.weibo.sdk.android, not served): a Weibo access token and
// its expiry time in ms.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

    private String token = "";

    private long expiresTime;

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
