// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): a request between the app and the
// Weibo client.
package com.sina.weibo.sdk.api;

public abstract class BaseRequest {

    public String transaction;
}
