// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): what the app implements to get the
// Weibo client's requests and answers.
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {

    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
