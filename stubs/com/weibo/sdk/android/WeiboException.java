// Stand-in for the Weibo Android SDK (com.weibo.sdk.android, not served): a failed Weibo call,
// with the HTTP status the service answered.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    private final int statusCode;

    public WeiboException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
