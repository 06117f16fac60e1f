/*
 * Keeps the static activity and handler that external-info loading reports to; init must run
 * first, because loadExtInfoWithActivity silently returns while either is null.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.os.Handler;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.handler.ExtConnectInfoHandler;
import com.jm.android.jumei.handler.ExtInfoLoader;
import com.jm.android.jumei.handler.OnJSONLoadListener;

public class ExtInfoManager {
	private static JuMeiBaseActivity activity;
	static Handler handler;
	static ExtConnectInfoHandler connectInfo;
    static String errorMessage = "";
    
	public static void init(JuMeiBaseActivity activity, final Handler handler) {
		ExtInfoManager.activity = activity;
		ExtInfoManager.handler = handler;
	}

	public static void loadExtInfo(String siteName, String extInfo) {
		loadExtInfoWithActivity(siteName, extInfo, null);
	}

	/**
	 * Shows the loading indicator, then starts the load with an ExtInfoCallback; loadExtInfo
	 * passes no caller activity, so nothing is finished afterward.
	 */
	public static void loadExtInfoWithActivity(String siteName, String extInfo, Activity callerActivity) {
		if (activity == null || handler == null)
			return;
		activity.showLoadingData();
		OnJSONLoadListener callback = new ExtInfoCallback(siteName, extInfo, callerActivity);
		ExtInfoLoader.loadExtInfo(activity, callback, siteName, extInfo);
	}
}
