/*
 * Turns the numeric codes posted by the sign and install threads into UI actions on
 * AliPayActivity, on the thread that owns this handler.
 */
package com.jm.android.jumei.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class AliPayMessageHandler extends Handler {

	final AliPayActivity activity;

	AliPayMessageHandler(AliPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs for every message, even when canHandleMessages is false, so no loading dialog is
		// left open.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		if (activity.canHandleMessages) {
			// 222: sign received, 333: server reported failure,
			// 444: request failed, 555: start payment
			switch (msg.what) {
			case 222:
				// An empty sign string makes 222 a silent no-op.
				if (!TextUtils.isEmpty(activity.signHandler.signInfo)) {
					activity.checkSignature();
				}
				break;
			case 333:

				if (activity.errorMessage == null
						|| "".equals(activity.errorMessage)) {
					activity.showErrorDialog("获取数据失败");
				} else {
					activity.showErrorDialog(activity.errorMessage);
				}
				break;
			case 444:

				activity.showErrorDialog(activity.errorMessage);
				break;
			case 555:
				activity.startPay();
				break;
			}
		}
	}
}
