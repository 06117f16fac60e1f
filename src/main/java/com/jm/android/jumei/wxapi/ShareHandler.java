/*
 * Builds and sends the WeChat share request for WXEntryActivity on the main thread. Message 1 asks
 * the activity to run shareToWeixin; message 0 sends a photo share, decoding the image itself, or
 * a web page share whose thumbnail bytes come in msg.obj. Both messages read activity.shareInfo,
 * so it must be set before either arrives, and message 0 always ends by finishing the activity.
 */
package com.jm.android.jumei.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.share.ShareImageUtil;
import com.jm.android.jumei.share.ShareType;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

class ShareHandler extends Handler {
    final WXEntryActivity activity;
    
    ShareHandler(WXEntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        
            case 0:
                if (activity.shareInfo.resolveShareType() == ShareType.PHOTO) {
                    Bitmap bmp = null;
                    // A non-empty tag is treated as a file path to decode; otherwise the imageRes
                    // resource is used.
                    if (!TextUtils.isEmpty(activity.shareInfo.tag)) {
                        bmp = BitmapFactory.decodeFile(activity.shareInfo.tag);
                    } else {
                        bmp = BitmapFactory.decodeResource(activity.getResources(), activity.shareInfo.imageRes);
                    }
                    // A failed decode ends the activity without sending anything.
                    if (bmp == null) {
                        activity.finish();
                        break;
                    }
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msgObj = new WXMediaMessage();
                    msgObj.mediaObject = imgObj;
                    // The thumbnail is forced to 150x150 whatever the aspect ratio; the full
                    // bitmap goes into the image object.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    msgObj.thumbData = ShareImageUtil.bitmapToBytes(thumbBmp, true);
                    
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = activity.makeUniqueId("img");
                    req.message = msgObj;
                    req.scene = activity.shareInfo.type;
                    
                    activity.wxApi.sendReq(req);
                    // Both bitmaps are recycled once the request is sent; unlike the web page
                    // path, this path sets no activity result.
                    bmp.recycle();
                    thumbBmp.recycle();
                    
                    activity.finish();
                } else {
                    WXWebpageObject webObj = new WXWebpageObject();
                    webObj.webpageUrl = activity.shareInfo.getUrl();
                    
                    WXMediaMessage msgObj = new WXMediaMessage();
                    
                    msgObj.title = activity.shareInfo.getTitle();
                    // For scene type 1 a non-empty extra replaces the title, so a title "A" with
                    // extra "B" is sent as "B".
                    if ((activity.shareInfo.type == 1) && !TextUtils.isEmpty(activity.shareInfo.extra)) {
                        msgObj.title = activity.shareInfo.extra;
                    }
                    msgObj.description = activity.shareInfo.getContent();
                    
                    // msg.obj must be a byte array or null on this path; any other object throws
                    // ClassCastException here.
                    byte[] data = (byte[])msg.obj;
                    msgObj.thumbData = data;
                    msgObj.mediaObject = webObj;
                    
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = activity.makeUniqueId("webpage");
                    req.message = msgObj;
                    req.scene = activity.shareInfo.type;
                    
                    activity.wxApi.sendReq(req);
                    activity.setResult(10);
                    activity.finish();
                }
                break;
        
            case 1: {
                // Message 1 carries no payload; shareToWeixin reads the activity's current
                // shareInfo.
                activity.shareToWeixin(activity.shareInfo);
            }
                break;
        }
    }
}
