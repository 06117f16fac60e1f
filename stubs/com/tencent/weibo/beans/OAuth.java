// Stand-in for the Tencent Weibo SDK (com.tencent.weibo, not served): the OAuth 1 keys a Tencent
// Weibo call is signed with.
package com.tencent.weibo.beans;

public class OAuth {

    private String oauthConsumerKey = "";

    private String oauthConsumerSecret = "";

    private String oauthToken = "";

    private String oauthTokenSecret = "";

    public void setOauth_consumer_key(String key) {
        oauthConsumerKey = key;
    }

    public void setOauth_consumer_secret(String secret) {
        oauthConsumerSecret = secret;
    }

    public void setOauth_token(String token) {
        oauthToken = token;
    }

    public String getOauth_token() {
        return oauthToken;
    }

    public void setOauth_token_secret(String secret) {
        oauthTokenSecret = secret;
    }
}
