/*
 * Turns messages into UI actions on PraiseDetailsActivity. Each message hides progress and is
 * ignored if the activity is not active. Code 7 is the wish toast, 8 the subscription result, 4 a
 * missing item that closes the screen, 444 a logged error dialog, 222 the details, 333 a logged
 * failure only, and 555 a redirect. Unlike the praise list handler, 4 reads the subscription from
 * the intent extras, and every 555 redirect uses request code 10.
 */
package com.jm.android.jumei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

@SuppressLint("HandlerLeak")
 class PraiseDetailsActivityHandler extends Handler {

 final PraiseDetailsActivity activity;

 PraiseDetailsActivityHandler(PraiseDetailsActivity praiseDetailsActivity) {
	super();
	this.activity = praiseDetailsActivity;
}
 @Override
 public void handleMessage(Message message) {
 	// Progress is hidden before the active check, so it is cleared even for ignored messages.
 	activity.hideProgress();
 	if (!activity.active)
 		return;
 	switch (message.what) {
 	case 7:
 		activity.flushFlyImages();
 		// addWishHandler must be non-null when code 7 arrives.
 		ToastUtils.makeToast(activity, activity.addWishHandler.message,
                        0)
 				.show();
 		break;
 	case 8:
 		if (activity.subscribeHandler.success == 1) {
 			// The OK listener is DialogNoOpClickListener; the non-success branch shows a titled
 			// message with no buttons passed.
 			activity.showDialog(
 					activity,
                    AppConfig.tipTitle,
 					activity.subscribeHandler.message,
                    "确定", new DialogNoOpClickListener(this),
 					null, null);
 		} else {
 			activity.showTitledMessage(
 					activity,
                    AppConfig.tipTitle,
 					activity.subscribeHandler.message);
 		}
 		break;
 	case 4:
 		// The extra is read up to three times. Null, empty or any value other than "subscription"
 		// shows the not-found text; only the exact value shows the expired text.
 		if ((activity.getIntent().getStringExtra("subscription") == null)
                 || (activity.getIntent().getStringExtra("subscription").equals("")) ||
                 (!activity.getIntent().getStringExtra("subscription").equals("subscription")))
 			ToastUtils
 					.makeToast(activity,
                            AppConfig.tipTitle +
 									":暂时没有找到该商品详情.", 0).show();
 		else {
 			ToastUtils.makeToast(activity,
                    AppConfig.tipTitle +
 							":该商品已失效.", 0).show();
 		}
 		activity.finish();
 		break;
 	case 444:
 		// The log entry is written before the dialog is shown with the stored enterSourceName
 		// text.
 		LogManager.getInstance().logError("PraiseDetailsActivity", "网络异常错误");
 		activity.showDialog(activity,
                 AppConfig.tipTitle,
 				JuMeiBaseActivity.enterSourceName,
                 "确定",
 				new DialogNoOpClickListenerSecond(this), null,
 				null);
 		break;
 	case 222:
 		// Success shows the details first, then logs.
 		activity.showDetail();
 		LogManager.getInstance().logError("PraiseDetailsActivity", "请求成功");
 		break;
 	case 333:
 		// No UI is shown for 333 beyond the progress hidden at the top.
 		LogManager.getInstance().logError("PraiseDetailsActivity", "请求失败");
 		break;
 	case 555: {
 		// Checked in order: lastSourceName "40000" opens login, wish code "31400" opens
 		// SubSetActivity, and subscribe code "31500" opens it with phone false. Each uses request
 		// code 10, so the result comes back to the activity.
 		if ("40000".equals(JuMeiBaseActivity.lastSourceName)) {
 			Intent intent = new Intent();
 			intent.setClass(activity, LoginAndRegisterActivity.class);
 			activity.startActivityForResult(intent, 10);
 			break;
 		}
 		if ((activity.addWishHandler != null)
 				&& (activity.addWishHandler.code != null)) {
 			if (activity.addWishHandler.code.equals("31400")) {
 				Intent intent = new Intent(activity,
                        SubSetActivity.class);
 				intent.putExtra("ifshowDialog", false);
 				activity.startActivityForResult(intent,
 						10);
 				break;
 			}
 		}
 		// The guard exits unless subscribeHandler and its code exist and the code is exactly
 		// "31500".
 		if ((activity.subscribeHandler == null)
 				|| (activity.subscribeHandler.code == null)
 				|| (!activity.subscribeHandler.code.equals("31500")))
 			break;
 		Intent subSetIntent = new Intent(activity,
                SubSetActivity.class);
 		subSetIntent.putExtra("ifshowDialog", false);
 		subSetIntent.putExtra("phone", false);
 		activity.startActivityForResult(subSetIntent, 10);
 	}
 		break;
 	}

 }
 }
