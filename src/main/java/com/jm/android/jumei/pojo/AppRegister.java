/*
 * Broadcast receiver that ignores the intent's contents and, on each broadcast it gets, creates a
 * WeChat SDK API object and registers the app id held in AppConfig.wxAppId.
 */
package com.jm.android.jumei.pojo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.net.AppConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(AppConfig.wxAppId);
    }
}
