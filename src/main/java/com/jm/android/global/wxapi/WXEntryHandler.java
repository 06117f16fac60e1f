/*
 * Handles the activity's messages on its UI thread. Message 1 calls handleShareInfo, and message
 * 0, posted by ThumbnailRunnable with thumbnail bytes, builds and sends the WeChat share request,
 * then finishes the activity. Photo shares decode their own bitmap and ignore those bytes; every
 * other share sends a web page that uses them as its thumbnail.
 */
package com.jm.android.global.wxapi;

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

class WXEntryHandler extends Handler {
	
	final WXEntryActivity activity;

	WXEntryHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				if (activity.shareInfo.resolveShareType() == ShareType.PHOTO) {
					Bitmap bitmap = null;
					// A non-empty tag is used as an image file path; otherwise the bundled
					// resource imageRes is decoded.
					if(!TextUtils.isEmpty(activity.shareInfo.tag)){
						bitmap = BitmapFactory
								.decodeFile(activity.shareInfo.tag);
					}else {
						bitmap = BitmapFactory.decodeResource(activity.getResources(),
								activity.shareInfo.imageRes);
					}
					// A missing or undecodable image ends the activity without sending anything or
					// setting a result.
					if (bitmap == null) {
						activity.finish();
						break;
					}
					WXImageObject imageObject = new WXImageObject(bitmap);

					WXMediaMessage mediaMessage = new WXMediaMessage();
					mediaMessage.mediaObject = imageObject;
					// The thumbnail is scaled to exactly 150x150 with filtering, ignoring the
					// source aspect ratio; a 600x300 image is squashed to 150x150.
					Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

					mediaMessage.thumbData = ShareImageUtil.bitmapToBytes(thumb, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = activity.appendTimestamp("img");
					req.message = mediaMessage;
					// scene takes the share type unchanged, so type 1 targets the scene that
					// onResp labels as Moments.
					req.scene = activity.shareInfo.type;
					activity.wxApi.sendReq(req);
					// Both bitmaps are recycled right after sendReq, so neither can be used once
					// the request is sent.
					bitmap.recycle();
					thumb.recycle();
					activity.finish();
				} else {
					// 创建多媒体对象  
					WXWebpageObject webpageObject = new WXWebpageObject();
					webpageObject.webpageUrl = activity.shareInfo.getUrl();

					// 创建消息对象  
					WXMediaMessage mediaMessage = new WXMediaMessage();
					mediaMessage.title = activity.shareInfo.getTitle();
					// For type 1, a non-empty extra replaces the title.
					if (activity.shareInfo.type == 1
							&& !TextUtils.isEmpty(activity.shareInfo.extra)) {
						mediaMessage.title = activity.shareInfo.extra;
					}
					mediaMessage.description = activity.shareInfo.getContent();
			
					// These are the thumbnail bytes that ThumbnailRunnable put in the message.
					mediaMessage.thumbData = (byte[]) msg.obj;
			
					mediaMessage.mediaObject = webpageObject;

					// 创建Req
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = activity.appendTimestamp("webpage");
					req.message = mediaMessage;
					req.scene = activity.shareInfo.type;

					activity.wxApi.sendReq(req);

					// Unlike the photo branch, the web-page branch reports result 10 before
					// finishing.
					activity.setResult(10);
					
					activity.finish();
				}

				break;
			case 1:
				activity.handleShareInfo(activity.shareInfo);
				break;
		}
	}

}
