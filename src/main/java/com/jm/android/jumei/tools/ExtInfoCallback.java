/*
 * Handles the result of loading external account info: it stores the parsed result or error text
 * in ExtInfoManager's static fields, posts a message to ExtInfoManager's handler, and finishes the
 * caller activity if one was given.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.ExtConnectInfoHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;

final class ExtInfoCallback implements OnJSONLoadListener {
	final String siteName;
	final String extInfo;
	final Activity activity;

	ExtInfoCallback(String siteName, String extInfo, Activity activity) {
		this.siteName = siteName;
		this.extInfo = extInfo;
		this.activity = activity;
	}

	@Override
	public void onJSONLoaded(JsonCallback data) {
		// The loaded data must be an ExtConnectInfoHandler or the cast throws; a null result posts
		// no message but still finishes the activity.
		ExtInfoManager.connectInfo = (ExtConnectInfoHandler) data;
		if (ExtInfoManager.connectInfo != null) {
			// needBind "1" posts 2021 carrying the account fields plus the original siteName and
			// extInfo; any other value posts an empty 2022.
			if ("1".equals(ExtInfoManager.connectInfo.needBind)) {
				Message msg = ExtInfoManager.handler.obtainMessage();
				Bundle bundle = new Bundle();
				msg.what = 2021;
				bundle.putString("extUserId", ExtInfoManager.connectInfo.extUserId);
				bundle.putString("name", ExtInfoManager.connectInfo.name);
				bundle.putString("avatar", ExtInfoManager.connectInfo.avatar);
				bundle.putString("siteName", siteName);
				bundle.putString("extInfo", extInfo);
				msg.setData(bundle);
				ExtInfoManager.handler.sendMessage(msg);
			} else {
				ExtInfoManager.handler.sendMessage(ExtInfoManager.handler.obtainMessage(2022));
			}
		}
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onLoadError(String message) {
        ExtInfoManager.errorMessage = message;
		// Code 2014 here and 2015 in onLoadFailed carry the message text as the Message object.
		ExtInfoManager.handler.sendMessage(ExtInfoManager.handler.obtainMessage(2014, message));
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onLoadFailed(String message) {
        ExtInfoManager.errorMessage = message;
		ExtInfoManager.handler.sendMessage(ExtInfoManager.handler.obtainMessage(2015, message));
		if (activity != null) {
			activity.finish();
		}
	}
}
