package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

//删除用户地址线程
 class AddressDeleteRunnable implements Runnable{

    /**
     * Posts 2 when deleted, 3 when the server refuses and 4 when the request fails.
     */
    final AddresssManageActivity a;

    AddressDeleteRunnable(AddresssManageActivity a){
        this.a=a;
    }
    @Override
    public void run() {
        a.requestPath = "v1/address/del";
		// addressId must be set before starting. The handler later compares it with the remembered
		// last-used address.
		a.requestParams.put("address_id", a.deleteAddressId);
		a.requestParams.put("platform", "android");
		a.requestParams.put("client_v",a.getSharedPreferences("httphead",
                0).getString("client_v", "3.174"));
		a.requestParams.put("source", ApiConfig.currentSource);
		a.requestParams.put("site", a.getSharedPreferences("httphead", 0).getString("site", "site"));

        // Runs synchronously and parses the reply into a.deleteResult.
        int resultCode = NetworkRequest.requestHttps(a, ApiConfig.secureUrlDefault,
                a.requestPath, a.requestParams, a.deleteResult);

        // Nothing is posted once the activity is finishing.
        if(a.uiHandler!=null&&a!=null&&!a.isFinishing()) {
            a.errorMessage = a.deleteResult.message;

            if (resultCode == 1) {
                if ("0".equals(a.deleteResult.code)) {
                    a.uiHandler.sendMessage(a.uiHandler
                            .obtainMessage(2));
                } else {
                    a.uiHandler.sendMessage(a.uiHandler
                            .obtainMessage(3));
                }
            } else {
                // Keeps the server message if there is one. Otherwise a message is derived from
                // resultCode.
                if (TextUtils.isEmpty(a.errorMessage)) {
                    a.errorMessage = NetworkRequest
                            .getErrorMessage(
                                    resultCode,
                                    new StatSender(a, resultCode,
                                            a.requestPath));
                }
                a.uiHandler.sendMessage(a.uiHandler
                        .obtainMessage(4));
            }
        }
    }
}
