/*
 * Logs in with the username and password held on RegisterBindActivity, then binds the external
 * account when needBind asks for it, and reports to uiHandler. Server text, or text from
 * getErrorMessage, is left in the static JuMeiBaseActivity.enterSourceName for the receiving
 * handler to show. It posts 111 for success, 333 for a server-side failure and 444 for a request
 * error. bindApiPath is written at the start and passed to StatSender whenever an error is
 * reported.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.handler.RegisterHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class LoginThread
    implements Runnable
{

    final RegisterBindActivity activity;

    LoginThread(RegisterBindActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // Stored on the activity so the error reporting below names the same path.
            activity.bindApiPath = "v1/account/login";
            Map clientParams;
            clientParams = new HashMap();
            clientParams.put("platform", "android");
            // Header values come from the httphead preferences and fall back to fixed defaults
            // when unset.
            clientParams.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            clientParams.put("source", ApiConfig.currentSource);
            clientParams.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
            clientParams.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
            clientParams.put("username", activity.loginUsername);
            clientParams.put("type", "password");
            clientParams.put("password", activity.loginPassword);
            clientParams.put("mobilecode", "");
            // The username is saved as the temporary login name before the request, whatever its
            // outcome.
            AppPreferences.getInstance(activity.appContext).setTempLoginName(activity.loginUsername);
            int errorCode = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault, activity.bindApiPath, clientParams, activity.loginHandler);
            if(activity.uiHandler != null && activity != null && !activity.isFinishing())
            {
                if(errorCode == 1)
                {
                    JuMeiBaseActivity.enterSourceName = activity.loginHandler.message;
                    // An empty or null uid is treated as a failed login and posts 333.
                    if(!TextUtils.isEmpty(activity.loginHandler.uid))
                    {
                        // Binding runs only when needBind equals true in any letter case; a null
                        // or other value makes a login with a uid post 111 at once.
                        if(activity.needBind != null && activity.needBind.toLowerCase().equals("true"))
                        {
                            RegisterHandler handler = new RegisterHandler();
                            // If the first bind returns anything but 1, bindAccount is tried once
                            // more after 100 ms, so at most two calls are made.
                            errorCode = activity.bindAccount(handler);
                            if(1 != errorCode)
                            {
                                Thread.sleep(100L);
                                errorCode = activity.bindAccount(handler);
                            }
                            if(errorCode == 1)
                            {
                                JuMeiBaseActivity.enterSourceName = handler.message;
                                if(handler.result == 1)
                                {
                                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(111));
                                } else
                                {
                                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
                                }
                            } else
                            {
                                // Both bind attempts failed at the request level, so the text for
                                // the last error code is shown with 444.
                                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(errorCode, new StatSender(activity, errorCode, activity.bindApiPath));
                                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
                            }
                        } else
                        {
                            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(111));
                        }
                    } else
                    {
                        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
                    }
                } else
                {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(errorCode, new StatSender(activity, errorCode, activity.bindApiPath));
                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
                }
            }
        }
        catch(InterruptedException interruptedexception)
        {
            // If interrupted, the thread ends without posting any message to uiHandler.
            interruptedexception.printStackTrace();
        }
    }
}
