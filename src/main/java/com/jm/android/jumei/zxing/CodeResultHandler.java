/*
 * Reacts to the message that SurpriseFetchTask posts once the surprise request finishes, and turns
 * the stored outcome into navigation, a prize lookup or an error message. It reads the result from
 * fields on the shared CodeResultActivity (defaultVisibility, enterSourceName, playHandler), not
 * from the message. Case 1 follows a mall link or hands the surprise to the activity. Cases 2 and
 * 6 log a stat event before showing text.
 */
package com.jm.android.jumei.zxing;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.tools.LinkInfo;

class CodeResultHandler extends Handler {
	final CodeResultActivity activity;

	CodeResultHandler(CodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message arrives after a network round trip, so nothing is done once the activity is
		// destroyed.
		if (!activity.destroyed) {
			activity.hideProgress();
			// The branch comes from defaultVisibility, which is set to 1, 2 or 6 just before the
			// message is sent, not from msg.what. Any other value falls through with no action.
			switch (activity.defaultVisibility) {
			case 1:
				if (!TextUtils.isEmpty(activity.playHandler.mallUrl)) {
					String path = activity.playHandler.mallUrl;
					// A new router replaces codeInfo each time, so no routing state carries over
					// between scans.
					activity.codeInfo = new SchemeRouter(activity.appContext);
					if (SchemeRouter.isSchemeUrl(path)) {
						LinkInfo info = SchemeRouter.parseUrl(path);
						if (info != null) {
							AdItem cp = new AdItem();
							// Dispatches the parsed link as a new task tagged "qr", then finishes
							// the scan result screen.
							activity.codeInfo.dispatch(info, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "qr", cp, "");
							activity.finish();
						} else {
							// If the scheme URL cannot be parsed, only a toast is shown and the
							// activity stays open.
							ToastUtils.makeToast(activity.context, "此链接无效或当前版本较低，请访问d.shop.example下载最新版本！", Toast.LENGTH_LONG).show();
						}
					} else {
						// A non-scheme URL opens SpecialTimeSaleActivity as a new task. This
						// activity is not finished here.
						ToastUtils.makeToast(activity.context, "此链接不合法，将自动跳转至首页", Toast.LENGTH_LONG).show();
						Intent mIntent = new Intent();
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.setClass(activity.context, SpecialTimeSaleActivity.class);
						activity.context.startActivity(mIntent);
					}
				} else {
					activity.handleSurprise(activity.playHandler == null ? null : activity.playHandler.getSurprise());
				}
				break;
			case 2:
				StatEvent failureEvent = new StatEvent();
				failureEvent.eventId = "二维码";
				failureEvent.label = "识别到示例商城二维码";
				failureEvent.addParam("二维码获取方式", activity.qucodeSource);
				failureEvent.addParam("中奖结果", "获取数据失败");
				StatTracker.trackStatEvent(activity, failureEvent);
				// enterSourceName holds the server's message. It is shown when non-empty,
				// otherwise a fixed failure text is used.
				if (activity.enterSourceName != null && !"".equals(activity.enterSourceName)) {
					activity.showMessage(activity.enterSourceName);
				} else {
					activity.showMessage("获取数据失败");
				}
				break;
			case 6:
				if (activity.enterSourceName != null && !"".equals(activity.enterSourceName)) {
					// This one message value is replaced by a fixed no-prize text, while any other
					// message is passed through as is. The stat event records the same text that
					// is loaded.
					if (activity.enterSourceName.equals("火星码")) {
						StatEvent statEvent = new StatEvent();
						statEvent.eventId = "二维码";
						statEvent.label = "识别到示例商城二维码";
						statEvent.addParam("二维码获取方式", activity.qucodeSource);
						statEvent.addParam("中奖结果", "啊哦，什么也没有啊，下次再试试手气吧");
						StatTracker.trackStatEvent(activity, statEvent);
						activity.loadCategoryData("啊哦，什么也没有啊，下次再试试手气吧");
					} else {
						StatEvent statEvent = new StatEvent();
						statEvent.eventId = "二维码";
						statEvent.label = "识别到示例商城二维码";
						statEvent.addParam("二维码获取方式", activity.qucodeSource);
						statEvent.addParam("中奖结果", activity.enterSourceName);
						StatTracker.trackStatEvent(activity, statEvent);
						activity.loadCategoryData(activity.enterSourceName);
					}
				} else {
					StatEvent statEvent = new StatEvent();
					statEvent.eventId = "二维码";
					statEvent.label = "识别到示例商城二维码";
					statEvent.addParam("二维码获取方式", activity.qucodeSource);
					statEvent.addParam("中奖结果", "获取数据失败");
					StatTracker.trackStatEvent(activity, statEvent);
					activity.showMessage("获取数据失败");
				}
				break;
			}
		}
	}
}
