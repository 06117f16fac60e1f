/*
 * Binds an external account to a phone number. It builds request parameters from the typed code,
 * the activity's extras and the httphead preferences. It sends them over HTTPS to
 * v1/account/extbind, with a fresh ExtConnectInfoHandler stored on the activity, and then posts
 * one of three messages to handler2. The text to show is stored in the static
 * JuMeiBaseActivity.enterSourceName before the message is sent, so the handler can read it there.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumei.handler.ExtConnectInfoHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the external account bind request and reports the result to the activity's handler.
 */
class ExtBindRequestTask implements Runnable {

    /**
     * Instance of {@link BindPhoneSecondActivity}.
     */
    final BindPhoneSecondActivity activity;

    /**
     * Mobile code user input.
     */
    final String mobileCode;

    /**
     * Create a new <code>ExtBindRequestTask</code> instance
     * for specified {@link BindPhoneSecondActivity}
     * and mobile code user input.
     *
     * @param activity   specified {@link BindPhoneSecondActivity} instance
     * @param mobileCode user input string
     */
    ExtBindRequestTask(BindPhoneSecondActivity activity, String mobileCode) {
        this.activity = activity;
        this.mobileCode = mobileCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilecode", mobileCode);

        // With no extras, site_name, ext_info and mobile are left out of the request.
        if (activity.extras != null) {
            params.put("site_name", activity.extras.getString("siteName"));
            params.put("ext_info", activity.extras.getString("extInfo"));
            params.put("mobile", activity.extras.getString("phoneNumber"));
        }

        SharedPreferences httpHeaderPref = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        // Missing preference values default to bj for site and 3.174 for client_v.
        params.put("site", httpHeaderPref.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ApiConfig.currentSource);
        params.put("client_v", httpHeaderPref.getString("client_v", "3.174"));

        // A new parser is assigned to the activity before the call, so the code and message read
        // afterwards belong to this request.
        activity.extConnectHandler = new ExtConnectInfoHandler();

        int result = NetworkRequest.requestHttps(
                activity,
                ApiConfig.secureUrlDefault,
                "v1/account/extbind",
                params,
                activity.extConnectHandler
        );

        // Nothing is posted if there is no handler or the activity is finishing.
        if (activity.handler2 != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                // When result is 1, the server's message is stored; code "0" then posts 224 and
                // any other code posts 333.
                JuMeiBaseActivity.enterSourceName = activity.extConnectHandler.message;
                //成功
                if ("0".equals(activity.extConnectHandler.code)) {
                    //发消息提示绑定成功
                    activity.handler2.sendMessage(activity.handler2
                            .obtainMessage(224));

                } else {
                    activity.handler2.sendMessage(activity.handler2
                            .obtainMessage(333));
                }
                return;
            }

            // Result 405 also carries a server message and is reported as 333. Any other result
            // gets its text from getErrorMessage, which is given a StatSender for this endpoint,
            // and is reported as 444.
            if (result == 405) {
                JuMeiBaseActivity.enterSourceName = activity.extConnectHandler.message;
                activity.handler2.sendMessage(activity.handler2
                        .obtainMessage(333));
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest
                        .getErrorMessage(result, new StatSender(activity, result,
                                "v1/account/extbind"));
                activity.handler2.sendMessage(activity.handler2
                        .obtainMessage(444));
            }
        }
    }
}
