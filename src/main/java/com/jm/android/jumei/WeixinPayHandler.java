/*
 * Receives WeixinSignRequestTask's results on the handler's thread. Unless the activity is
 * destroyed, it hides the progress display and acts on message.what. Code 0 registers the app and
 * sends the pay request with the signed data, codes 1 and 2 show a text, and code 3 finishes the
 * activity.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.WeixinPayServerDataHandler;

class WeixinPayHandler extends Handler {

	final WeixinClientPayActivity activity;

	WeixinPayHandler(WeixinClientPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Once the activity is destroyed, every message is dropped, including the progress hiding.
		if (!activity.destroyed) {
			activity.hideProgress();
			switch (message.what) {
			case 0:
				WeixinPayServerDataHandler payHandler = (WeixinPayServerDataHandler) message.obj;
				activity.registerWxApp(payHandler);
				activity.sendPayRequest(payHandler);
				break;
			case 1:
				String messageText = (String) message.obj;
				// A failed sign with an empty server message shows a default text instead; code 2
				// shows its text unchanged.
				if (TextUtils.isEmpty(messageText)) {
					messageText = "获取数据失败";
				}
				activity.showMessage(messageText);
				break;
			case 2:
				messageText = (String) message.obj;
				activity.showMessage(messageText);
				break;
			case 3:
				activity.finish();
				break;
			}
		}
	}

}
