/*
 * Adapts the Weibo SDK's request callbacks for a text share to the share activity's uiHandler.
 * Both completion callbacks post 223. API and I/O errors store the exception message in
 * shareMessage and post 224.
 */
package com.jm.android.jumei;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 新浪微博文本分享回调函数
 */
class SinaShareTextCallback implements RequestListener{
    final ShareGoodsInfoActivity shareActivity;
    
    SinaShareTextCallback(ShareGoodsInfoActivity activity){
        shareActivity = activity;
    }

    @Override
    public void onComplete(String response) {
        shareActivity.uiHandler.sendMessage(shareActivity.uiHandler.obtainMessage(223));
    }

    @Override
    public void onError(WeiboException e) {
        // Set before posting, so the handler reads this failure's text.
        shareActivity.shareMessage = e.getMessage();
        shareActivity.uiHandler.sendMessage(shareActivity.uiHandler.obtainMessage(224));
    }

    @Override
    public void onIOException(IOException e) {
        shareActivity.shareMessage = e.getMessage();
        shareActivity.uiHandler.sendMessage(shareActivity.uiHandler.obtainMessage(224));
    }

    @Override
    public void onComplete4binary(ByteArrayOutputStream responseOS) {
        shareActivity.uiHandler.sendMessage(shareActivity.uiHandler.obtainMessage(223));
    }
}
