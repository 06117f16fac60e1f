/*
 * Turns the results of a Sina share request into messages for ShareGoodsInfoActivity's uiHandler.
 * Both completion callbacks post 223. API errors and I/O errors store the exception message in
 * shareMessage and post 224. shareMessage is set before the post so the handler can include it in
 * the failure text.
 */
package com.jm.android.jumei;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class SinaShareImageCallback implements RequestListener {
    final ShareGoodsInfoActivity activity;

    SinaShareImageCallback(ShareGoodsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
		activity.uiHandler.sendMessage(activity.uiHandler
				.obtainMessage(223));
    }

    @Override
    public void onError(WeiboException weiboexception) {
        if (weiboexception.getStatusCode() == 400);
        activity.shareMessage = weiboexception.getMessage();
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(224));
    }

    @Override
    public void onIOException(IOException ioexception) {
        activity.shareMessage = ioexception.getMessage();
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(224));
    }

	@Override
	public void onComplete4binary(ByteArrayOutputStream responseString) {
		activity.uiHandler.sendMessage(activity.uiHandler
				.obtainMessage(223));
	}
}
