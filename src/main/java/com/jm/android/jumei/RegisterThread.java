/*
 * Registers a new account from the phone number, password value and captcha held on
 * RegisterBindActivity, binds the external account when needBind asks for it, and reports to
 * uiHandler. It follows the same path as LoginThread, but posts 222 rather than 111 on success and
 * allows more bind attempts. Server or error text is left in JuMeiBaseActivity.enterSourceName for
 * the handler to show. It posts 333 for a server-side failure and 444 for a request error.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.handler.RegisterHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class RegisterThread
    implements Runnable
{

    final RegisterBindActivity activity;

    RegisterThread(RegisterBindActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int retries = 0;
        try
        {
            // Kept on the activity so StatSender below reports errors against this path.
            activity.bindApiPath = "v1/account/register";
            Map clientParams;
            clientParams = new HashMap();
            clientParams.put("platform", "android");
            clientParams.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            clientParams.put("source", ApiConfig.currentSource);
            clientParams.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
            clientParams.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
            clientParams.put("emailmobile", activity.phoneNumber);
            // The password is sent exactly as held in activity.encryptedPassword; no encryption
            // happens in this class.
            clientParams.put("password", activity.encryptedPassword);
            clientParams.put("mobilecode", activity.captcha);
            int errorCode = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault, activity.bindApiPath, clientParams, activity.registerHandler);
            if(activity.uiHandler != null && activity != null && !activity.isFinishing())
            {
                if(errorCode == 1)
                {
                    JuMeiBaseActivity.enterSourceName = activity.registerHandler.message;
                    // An empty or null uid is treated as a failed registration and posts
                    // 333.
                    if(!TextUtils.isEmpty(activity.registerHandler.uid))
                    {
                        // needBind is compared case-insensitively with true; null or any other
                        // value skips binding and posts 222 directly.
                        if(activity.needBind != null && activity.needBind.toLowerCase().equals("true"))
                        {
                            RegisterHandler handler = new RegisterHandler();
                            // retry binding up to three more times
                            for(errorCode = activity.bindAccount(handler); 1 != errorCode && retries < 3; errorCode = activity.bindAccount(handler))
                            {
                                // Example: if every attempt fails, bindAccount runs four times
                                // with three 100 ms pauses, and the loop exits with the last error
                                // code.
                                Thread.sleep(100L);
                                retries++;
                            }
                            if(errorCode == 1)
                            {
                                JuMeiBaseActivity.enterSourceName = handler.message;
                                if(handler.result == 1)
                                {
                                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
                                } else
                                {
                                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
                                }
                            } else
                            {
                                // All attempts failed at the request level, so the text for the
                                // last error code is shown with 444.
                                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(errorCode, new StatSender(activity, errorCode, activity.bindApiPath));
                                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
                            }
                        } else
                        {
                            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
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
            // An interruption during a pause ends the thread with no message posted.
            interruptedexception.printStackTrace();
        }
    }
}
