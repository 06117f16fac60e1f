// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the Weibo client's answer to a
// request. errCode 0 is success, 1 cancelled, 2 failed with errMsg.
package com.sina.weibo.sdk.api;

public class BaseResponse {

    public int errCode;

    public String errMsg;

    public String transaction;
}
