/*
 * Dispatches SetActivity's message codes on the handler's thread. Worker tasks and dialog
 * listeners set fields on the activity and then post a code. This handler reads those fields, such
 * as qqUserName for 992 and sinaUserName for 991, or the payload in msg.obj for 223, 1001 and
 * 1002.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.tools.KeyValueCallback;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.weibo.ProductLoader;

/**
 * Applies SetActivity UI updates posted by worker threads and dialogs. Every message first
 * hides the progress view.
 */
class SetActivityHandler extends Handler {
	final SetActivity activity;

	SetActivityHandler(SetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Hiding runs before the switch, so codes that match no case also end the progress view.
		activity.hideProgress();
		switch (msg.what) {
		case 100:
			ToastUtils.makeToast(activity.context, "清除成功", Toast.LENGTH_SHORT).show();
			break;
		case 101:
			ToastUtils.makeToast(activity.context, "文件不存在，清空失败", Toast.LENGTH_SHORT).show();
			break;
		case 333:
			// A null or empty enterSourceName falls back to a generic failure message.
			if (JuMeiBaseActivity.enterSourceName != null
					&& !"".equals(JuMeiBaseActivity.enterSourceName)) {
				activity.showMessage(JuMeiBaseActivity.enterSourceName);
			} else
				activity.showMessage("获取数据失败");
			break;
		case 444:
			activity.showMessage(JuMeiBaseActivity.enterSourceName);
			break;
		case 222:
			activity.updateLoginState();
			break;
		case 223:
			// The cast expects obj to hold an Integer, which is what CityRefreshTask sends.
			int cartCount = (Integer)msg.obj;
			activity.updateCartCount(cartCount);
			break;
		case 1001:
			TenpayCloseResult localTenpayCloseResult = (TenpayCloseResult) msg.obj;
			// The TenpayCloseResult built by TenpayCloseCallback carries the pay SDK's result code
			// and message.
			activity.handleTenpayCloseResult(localTenpayCloseResult);
			break;
		case 992:
			activity.qqUsername.setText(activity.qqUserName);
			break;
		case 991:
			activity.sinaUsername.setText(activity.sinaUserName);
			break;
		case 9995:
			ProductLoader.getInstance(activity.context).load((KeyValueCallback) null);
			break;
		case 1002:
			String cacheSize = (String) msg.obj;
			if (cacheSize != null)
				Long.parseLong(cacheSize);
			break;
		default:
			break;
		}
	}
}
