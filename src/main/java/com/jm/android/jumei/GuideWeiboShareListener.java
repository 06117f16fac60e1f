/*
 * Weibo SDK request callback for the guide page with the same mapping: success callbacks send 223
 * and failure callbacks send 224 to uiHandler, where GuidePageShareHandler shows a toast and
 * finishes the activity.
 */
package com.jm.android.jumei;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class GuideWeiboShareListener implements RequestListener {
    final GuidePageActivity activity;

    GuideWeiboShareListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Both failure callbacks store the error text in shareErrorMessage before sending 224.
     */
    public void onIOException(IOException e) {
        this.activity.shareErrorMessage = e.getMessage();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(224));
    }

    public void onError(WeiboException e) {
        if (e.getStatusCode() == 400) {
        }
        this.activity.shareErrorMessage = e.getMessage();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(224));
    }

    /**
     * The payload is ignored; reaching either completion callback is enough to count as success,
     * so the success toast follows.
     */
    public void onComplete4binary(ByteArrayOutputStream output) {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(223));
    }

    public void onComplete(String response) {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(223));
    }
}
