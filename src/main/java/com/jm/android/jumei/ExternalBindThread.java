/*
 * Binds a Sina Weibo login to an account on a background thread. run reads the stored token,
 * expiry, uid and remind value from WeiboPrefs and joins them into a query-style string. It
 * encrypts that string with PasswordCipher under its default key and passes it, together with
 * site_name, to bindExternalAccount. That method posts to account/ext_connect_v2.json through a
 * UserBindHandler held in a static field of RequestMessageActivity. It then stores the server or
 * error text in activity.text and sends a what code to activity.uiHandler.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.UserBindHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.weibo.WeiboPrefs;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.PasswordCipher;

import java.util.HashMap;
import java.util.Map;

class ExternalBindThread
    implements Runnable
{

    final RequestMessageActivity activity;

    ExternalBindThread(RequestMessageActivity activity)
    {
        super();
        this.activity = activity;
    }

    private void bindExternalAccount(Map map)
    {
        int errorCode;
        // The handler is created on first use and then reused across calls, so its fields hold the
        // latest response parsed into it.
        if(RequestMessageActivity.userBindHandler == null)
        {
            RequestMessageActivity.userBindHandler = new UserBindHandler();
        }
        errorCode = NetworkRequest.postApi(activity, "account/ext_connect_v2.json", map, RequestMessageActivity.userBindHandler);
        // Nothing is posted once the activity is finishing, so a closed screen receives no
        // message.
        if(activity.uiHandler != null && activity != null && !activity.isFinishing())
        {
            if(errorCode == 1)
            {
                activity.text = RequestMessageActivity.userBindHandler.message;
                if(1 == RequestMessageActivity.userBindHandler.result)
                {
                    // With a result of 1, the data string is checked case-insensitively: need_bind
                    // posts 281, binded_other_user posts 555 and anything else posts 222. A result
                    // other than 1 posts 333.
                    if(RequestMessageActivity.userBindHandler.data.toLowerCase().contains("need_bind"))
                    {
                        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(281));
                    } else
                    if(RequestMessageActivity.userBindHandler.data.toLowerCase().contains("binded_other_user"))
                    {
                        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(555));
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
                // A failed request posts 444 with text that getErrorMessage builds from the error
                // code.
                activity.text = NetworkRequest.getErrorMessage(errorCode, new StatSender(activity, errorCode, "account/ext_connect_v2.json"));
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
            }
        }
    }

    @Override
    public void run()
    {
        // When ProductLoader is not active, run returns without any request or message.
        if(ProductLoader.getInstance(activity.activityContext).isActive()){
            String accessToken;
            long expiresIn;
            String uid;
            String remindIn;
            accessToken = WeiboPrefs.getInstance(activity.activityContext).getString("SINA_ACCESS_TOKEN", "");
            expiresIn = WeiboPrefs.getInstance(activity.activityContext).getLong("SINA_EXPIRES_IN", 0L);
            uid = WeiboPrefs.getInstance(activity.activityContext).getString("SINA_UID", "");
            remindIn = WeiboPrefs.getInstance(activity.activityContext).getString("SINA_REMIND_IN", "");
            Map map = new HashMap();
            map.put("site_name", "sina_weibo");
            StringBuilder stringbuilder = new StringBuilder();
            // Example: token t, remind r, expiry 3600 and uid u give
            // access_token=t&remind_in=r&expires_in=3600&uid=u before encryption. Unset values
            // become "" and 0.
            stringbuilder.append("access_token=").append((new StringBuilder()).append("").append(accessToken).toString());
            stringbuilder.append("&remind_in=").append((new StringBuilder()).append("").append(remindIn).toString());
            stringbuilder.append("&expires_in=").append((new StringBuilder()).append("").append(expiresIn).toString());
            stringbuilder.append("&uid=").append((new StringBuilder()).append("").append(uid).toString());
            PasswordCipher passwordcipher = new PasswordCipher(PasswordCipher.getDefaultKey());
            String encryptedToken = "";
            try
            {
                // If encryption throws, encryptedToken keeps its initial value and the request is still sent.
                encryptedToken = passwordcipher.encrypt(stringbuilder.toString());
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            map.put("access_token", encryptedToken);
            bindExternalAccount(map);
        }
    }
}
