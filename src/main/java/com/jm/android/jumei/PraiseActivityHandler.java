/*
 * Turns messages from the praise runnables and callbacks into UI actions on PraiseActivity. Every
 * message first hides progress and is dropped if the activity is inactive. The code in
 * message.what selects the action: 7 is the wish toast, 8 the subscription result, 4 a missing
 * item that closes the screen, 222 the list, 333 a failure message, 444 an error dialog, and 555 a
 * redirect. Text and codes come from addWishHandler, subscribeHandler and the static
 * enterSourceName/lastSourceName, which senders fill before posting.
 */
package com.jm.android.jumei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

@SuppressLint("HandlerLeak")
class PraiseActivityHandler extends Handler {
	final PraiseActivity activity;

	PraiseActivityHandler(PraiseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message message) {
		// Progress is hidden before the isActive check, so it is cleared even when the message is
		// dropped.
		this.activity.hideProgress();
		if (!this.activity.isActive)
			return;
		switch (message.what) {
		default:
			return;

		case 7: // '\007'
			// addWishHandler must be non-null here, since its message is read directly.
			this.activity.flushFlyImages();
			ToastUtils.makeToast(this.activity,
			        this.activity.addWishHandler.message, 0).show();
			return;

		case 8: // '\b'
			// Only success == 1 gets the dialog, whose OK listener does nothing; any other value
			// shows a plain titled message.
			if (this.activity.subscribeHandler.success == 1) {
				this.activity.showDialog(this.activity,
				        AppConfig.tipTitle,
				        this.activity.subscribeHandler.message, "确定",
				        new PraiseHandlerOkListener(this), null, null);
				return;
			}
			this.activity.showTitledMessage(this.activity,
			        AppConfig.tipTitle,
			        this.activity.subscribeHandler.message);
			return;

		case 4: // '\004'
			// Only an exact "subscription" value gives the expired-item text; null, empty or any
			// other value gives the not-found text, and the activity finishes in both cases.
			if (this.activity.subscription != null
			        && !this.activity.subscription.equals("")
			        && this.activity.subscription.equals("subscription"))
				ToastUtils.makeToast(this.activity,
				        AppConfig.tipTitle + ":该商品已失效.", 0)
				        .show();
			else
				ToastUtils.makeToast(this.activity,
				        AppConfig.tipTitle + ":暂时没有找到该商品详情.", 0)
				        .show();
			this.activity.finish();
			return;

		case 222: // '\336'
			// hasPraises is set before showPraiseList runs.
			this.activity.hasPraises = true;
			this.activity.showPraiseList();
			this.activity.hideProgress();
			return;

		case 333: // '\u014D'
			// The fallback text is written back to the static field, so it remains there for later
			// messages that read enterSourceName.
			if (JuMeiBaseActivity.enterSourceName == null
			        || "".equals(JuMeiBaseActivity.enterSourceName))
				JuMeiBaseActivity.enterSourceName = "获取数据失败！";
			this.activity.hideProgress();
			this.activity.showMessageDefault(AppConfig.tipTitle,
			        JuMeiBaseActivity.enterSourceName);
			return;

		case 444: // '\u01BC'
			this.activity.hideProgress();
			// The dialog's listener, PraiseHandlerRetryListener, has an empty onClick.
			this.activity.showDialog(this.activity,
			        AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName,
			        "确定", new PraiseHandlerRetryListener(this),
			        null, null);
			return;

		case 555: // '\u022B'
			this.activity.hideProgress();
			// Checked in order. lastSourceName 40000 opens login. Wish code 31400 opens
			// SubSetActivity for result 9. Subscribe code 31500 opens it without a result.
			// Anything else does nothing.
			if ("40000".equals(JuMeiBaseActivity.lastSourceName)) {
				Intent intent = new Intent();
				intent.setClass(this.activity,
				        LoginAndRegisterActivity.class);
				this.activity.startActivity(intent);
				return;
			}
			if (this.activity.addWishHandler != null
			        && this.activity.addWishHandler.code != null
			        && this.activity.addWishHandler.code
			                .equals("31400")) {
				Intent intent = new Intent(this.activity,
				        SubSetActivity.class);
				intent.putExtra("ifshowDialog", false);
				// Request code 9 is what the activity receives in its result callback when
				// SubSetActivity returns.
				this.activity.startActivityForResult(intent,
				        9);
				return;
			}
			if (this.activity.subscribeHandler != null
			        && this.activity.subscribeHandler.code != null
			        && this.activity.subscribeHandler.code
			                .equals("31500")) {
				Intent intent = new Intent(this.activity,
				        SubSetActivity.class);
				intent.putExtra("ifshowDialog", false);
				intent.putExtra("phone", false);
				this.activity.startActivity(intent);
				return;
			}
			break;
		}
	}
}
