/*
 * Background job that fetches the user's address list and reports the result to the activity's UI
 * handler. Like the delete job, it writes into the activity's shared requestPath and requestParams
 * fields. The reply is parsed into activity.addressHandler. Success posts 223 or 222 depending on
 * hasAddress, a server refusal posts 333, and a failed request posts 444.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

//获取用户地址线程
 class AddressLoadRunnable implements Runnable {
    final AddresssManageActivity activity;
    /**
     * Chooses the success message: true leads to 223 (bindAddresses) and false to 222
     * (refreshAddresses) in AddressManageHandler.
     */
    final boolean hasAddress;

    AddressLoadRunnable(AddresssManageActivity activity, boolean hasAddress){
        this.activity=activity;
        this.hasAddress=hasAddress;
    }

    @Override
    public void run() {
        activity.requestPath = "v1/address/addresses";
        activity.requestParams.put("platform", "android");
		// client_v and site fall back to "3.174" and "site" when the "httphead" preferences lack
		// them.
		activity.requestParams.put("client_v", activity.getSharedPreferences("httphead",
                Context.MODE_PRIVATE).getString("client_v", "3.174"));
		activity.requestParams.put("source", ApiConfig.currentSource);
		activity.requestParams.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
		
        // Runs synchronously and parses the reply into activity.addressHandler, so it must run off the UI
        // thread.
        int resultCode = NetworkRequest.requestHttps(activity , ApiConfig.secureUrlDefault, activity.requestPath,
                activity.requestParams, activity.addressHandler);
        // Nothing is posted once the activity is finishing. errorMessage is copied first so that
        // cases 333 and 444 can display it.
        if(activity.uiHandler!=null&&activity!=null&&!activity.isFinishing()) {
        activity.errorMessage = activity.addressHandler.message;

        if (resultCode == 1) {
            if ("0".equals(activity.addressHandler.code)) {
                if(hasAddress){
                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(223));
                }else{
                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
                }

            } else {
                // Any code other than "0", including null, posts 333. The handler then shows a
                // fallback text and falls through to show errorMessage as well.
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
            }
        } else {
            // If the reply carried no message, a text is built from the result code, with a
            // StatSender tied to this request path.
            if (TextUtils.isEmpty(activity.errorMessage)) {
                activity.errorMessage = NetworkRequest
                        .getErrorMessage(
                                resultCode,
                                new StatSender(activity, resultCode,
                                        activity.requestPath));
            }
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
        }
        }
    }

}
