package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the data of a third-party sign-in on a worker thread: whether a third-party token is bound
 * to an account (v1/account/ext_check_token, parsed by CheckExtTokenHandler) and the account a
 * third-party sign-in connects to (v1/account/ext_connect_info, parsed by ExtConnectInfoHandler).
 * Like ProductSkuLoader, nothing is called back once the activity is finishing; a failed request
 * calls onLoadFailed, a code other than "0" onLoadError and a success onJSONLoaded.
 */
public class ExtInfoLoader {

    public static void checkExtToken(final JuMeiBaseActivity activity, final OnJSONLoadListener listener,
            final String extToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ext_token", extToken);
                CheckExtTokenHandler handler = new CheckExtTokenHandler();
                int result = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault,
                        "v1/account/ext_check_token", params, handler);
                deliver(activity, listener, result, handler, handler.code, handler.message);
            }
        }).start();
    }

    public static void loadExtInfo(final JuMeiBaseActivity activity, final OnJSONLoadListener listener,
            final String siteName, final String extInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("site_name", siteName);
                params.put("ext_info", extInfo);
                ExtConnectInfoHandler handler = new ExtConnectInfoHandler();
                int result = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault,
                        "v1/account/ext_connect_info", params, handler);
                deliver(activity, listener, result, handler, handler.code, handler.message);
            }
        }).start();
    }

    private static void deliver(JuMeiBaseActivity activity, OnJSONLoadListener listener, int result,
            com.jm.android.core.image.JsonCallback handler, String code, String message) {
        if (activity == null || activity.isFinishing() || listener == null) {
            return;
        }
        if (result != 1) {
            listener.onLoadFailed(message);
        } else if (!TextUtils.isEmpty(code) && !"0".equals(code)) {
            listener.onLoadError(message);
        } else {
            listener.onJSONLoaded(handler);
        }
    }
}
