/*
 * Listens for connectivity broadcasts and sets the shared static ApiConfig flags that control
 * image loading.
 */
package com.jm.android.jumei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;

/**
 * On each connectivity broadcast it reloads the "showpic_flag" preference (default true) and
 * recomputes ApiConfig.autoLoadImages.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		SharedPreferences alarmPrefs = context.getSharedPreferences("alarm",
				Context.MODE_PRIVATE);
		//是否勾选"非wifi网络显示图片"，默认显示图片
		ApiConfig.isShowPicNoWifi = alarmPrefs.getBoolean("showpic_flag", true);
		// Every value is traced under the "dr" tag, before and after the change.
		LogManager.getInstance().logTrace("dr", "ConnectivityReceiver================================");
		LogManager.getInstance().logTrace("dr", "info.getType() = " + info.getType());
		LogManager.getInstance().logTrace("dr", "info.isConnectedOrConnecting() = " + info.isConnectedOrConnecting());
		LogManager.getInstance().logTrace("dr", "Constant.isShowPicNoWifi = " + ApiConfig.isShowPicNoWifi);
		LogManager.getInstance().logTrace("dr", "Constant.SHOWPIC_Value-before = " + ApiConfig.autoLoadImages);
		// 移动网络下,用户未勾选"非wifi网络显示图片"时不显示图片；其余情况显示图片
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnectedOrConnecting()
				&& !ApiConfig.isShowPicNoWifi) {
			// False only on a mobile network that is connected or connecting while showpic_flag is
			// false; Wi-Fi, a disconnected mobile network or a true flag all give true.
			ApiConfig.autoLoadImages = false;
		} else {
			ApiConfig.autoLoadImages = true;
		}
		LogManager.getInstance().logTrace("dr", "Constant.SHOWPIC_Value-after = " + ApiConfig.autoLoadImages);
	}
}
