/*
 * Weibo SDK request callback for the guide page that reports the outcome only as a uiHandler
 * message: 223 from either completion callback, 224 from either failure. The response string and
 * byte output are not read; the handler decides what the user sees.
 */
package com.jm.android.jumei;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class GuideWeiboRequestListener implements RequestListener {
    final GuidePageActivity activity;

    GuideWeiboRequestListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    /**
     * IOException and WeiboException are handled the same way: the message goes to shareErrorMessage, then
     * 224 is sent.
     */
    public void onIOException(IOException e) {
        this.activity.shareErrorMessage = e.getMessage();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(224));
    }

    public void onError(WeiboException e) {
        this.activity.shareErrorMessage = e.getMessage();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(224));
    }

    /**
     * Binary and text completions are treated alike: both count as a successful share.
     */
    public void onComplete4binary(ByteArrayOutputStream output) {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(223));
    }

    public void onComplete(String response) {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(223));
    }
}
