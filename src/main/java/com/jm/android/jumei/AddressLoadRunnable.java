package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

//获取用户地址线程
 class AddressLoadRunnable implements Runnable {
    final AddresssManageActivity b;
    /**
     * true makes a success post 223, which switches to address mode. false makes it post 222,
     * which only refreshes.
     */
    final boolean a;

    AddressLoadRunnable(AddresssManageActivity b, boolean a){
        this.b=b;
        this.a=a;
    }

    @Override
    public void run() {
        // Writes into the activity's shared requestParams map, which the delete request also
        // fills.
        b.requestPath = "v1/address/addresses";
        b.requestParams.put("platform", "android");
		// Header values come from the "httphead" preferences, with fixed defaults when a value is
		// missing.
		b.requestParams.put("client_v", b.getSharedPreferences("httphead",
                0).getString("client_v", "3.174"));
		b.requestParams.put("source", ApiConfig.currentSource);
		b.requestParams.put("site", b.getSharedPreferences("httphead", 0).getString("site", "site"));
		
        // Runs synchronously and parses the reply into b.addressHandler, so it must run off the UI
        // thread.
        int resultCode = NetworkRequest.requestHttps(b , ApiConfig.secureUrlDefault, b.requestPath,
                b.requestParams, b.addressHandler);
        // Nothing is posted once the activity is finishing.
        if(b.uiHandler!=null&&b!=null&&!b.isFinishing()) {
        b.errorMessage = b.addressHandler.message;

        // 1 means the request completed. A server code "0" means success, and any other code gives
        // 333.
        if (resultCode == 1) {
            if ("0".equals(b.addressHandler.code)) {
                if(a){
                    b.uiHandler.sendMessage(b.uiHandler.obtainMessage(223));
                }else{
                    b.uiHandler.sendMessage(b.uiHandler.obtainMessage(222));
                }

            } else {
                b.uiHandler.sendMessage(b.uiHandler.obtainMessage(333));
            }
        } else {
            // On a failed request the server message is kept if there is one. Otherwise a message
            // is derived from resultCode.
            if (TextUtils.isEmpty(b.errorMessage)) {
                b.errorMessage = NetworkRequest
                        .getErrorMessage(
                                resultCode,
                                new StatSender(b, resultCode,
                                        b.requestPath));
            }
            b.uiHandler.sendMessage(b.uiHandler.obtainMessage(444));
        }
        }
    }

}
