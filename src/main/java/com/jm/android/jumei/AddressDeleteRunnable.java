/*
 * Background job that asks the server to delete the address whose id is in
 * activity.deleteAddressId, then reports the outcome to the activity's UI handler. It writes its
 * path and parameters into the activity's shared requestPath and requestParams fields, which
 * AddressLoadRunnable also fills, and the parsed reply lands in activity.deleteResult. Outcomes
 * become message codes 2 (deleted), 3 (server refused) and 4 (request failed), which
 * AddressManageHandler handles on the UI thread.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

//删除用户地址线程
 class AddressDeleteRunnable implements Runnable{

    final AddresssManageActivity activity;

    AddressDeleteRunnable(AddresssManageActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.requestPath = "v1/address/del";
		activity.requestParams.put("address_id", activity.deleteAddressId);
		activity.requestParams.put("platform", "android");
		// client_v and site come from the "httphead" preferences and fall back to "3.174" and
		// "site" when absent.
		activity.requestParams.put("client_v",activity.getSharedPreferences("httphead",
                Context.MODE_PRIVATE).getString("client_v", "3.174"));
		activity.requestParams.put("source", ApiConfig.currentSource);
		activity.requestParams.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

        // Runs synchronously and parses the reply into activity.deleteResult.
        int resultCode = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault,
                activity.requestPath, activity.requestParams, activity.deleteResult);

        // Nothing is posted once the activity is finishing. errorMessage is set before posting so
        // that handler cases 3 and 4 can show the server's text.
        if(activity.uiHandler!=null&&activity!=null&&!activity.isFinishing()) {
            activity.errorMessage = activity.deleteResult.message;

            if (resultCode == 1) {
                // A transport result of 1 with business code "0" counts as deleted. Any other
                // code, including null, goes to message 3.
                if ("0".equals(activity.deleteResult.code)) {
                    activity.uiHandler.sendMessage(activity.uiHandler
                            .obtainMessage(2));
                } else {
                    activity.uiHandler.sendMessage(activity.uiHandler
                            .obtainMessage(3));
                }
            } else {
                // When the reply carried no message, a text is derived from the result code, with
                // a StatSender built from the activity, code and path.
                if (TextUtils.isEmpty(activity.errorMessage)) {
                    activity.errorMessage = NetworkRequest
                            .getErrorMessage(
                                    resultCode,
                                    new StatSender(activity, resultCode,
                                            activity.requestPath));
                }
                activity.uiHandler.sendMessage(activity.uiHandler
                        .obtainMessage(4));
            }
        }
    }
}
