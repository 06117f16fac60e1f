// Stand-in for the Weibo Android SDK (com.weibo.sdk.android, not served): the answer to a Weibo
// call.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {

    void onComplete(String response);

    void onComplete4binary(ByteArrayOutputStream response);

    void onIOException(IOException e);

    void onError(WeiboException e);
}
