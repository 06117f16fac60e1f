// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the app's handle on the Weibo
// client, made by WeiboSDK.
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboAPI {

    boolean registerApp();

    /**
     * Hands an answer carried by the intent to the handler, which also gets the answers to the
     * requests sent later; false when the intent carries none.
     */
    boolean responseListener(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, BaseRequest request);
}
