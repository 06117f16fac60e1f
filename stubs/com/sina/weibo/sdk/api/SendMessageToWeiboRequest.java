// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): sharing a message to Weibo.
package com.sina.weibo.sdk.api;

public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;
}
