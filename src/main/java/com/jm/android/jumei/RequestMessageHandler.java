/*
 * Acts on the bind outcome codes 555, 444, 333, 222 and 281 for RequestMessageActivity. Depending
 * on the code it shows text from activity.text or a fixed string, finishes the activity with a
 * result, or stores a preference.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class RequestMessageHandler extends Handler
{

    final RequestMessageActivity activity;

    RequestMessageHandler(RequestMessageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 555:
            activity.showFlaggedMessageInContext(activity, "\u6B64\u5FAE\u535A\u8D26\u53F7\u5DF2\u4E0E\u5176\u4ED6\u805A\u7F8E\u8D26\u53F7\u7ED1\u5B9A\uFF0C\u8BF7\u5C1D\u8BD5\u7528\u5176\u4ED6\u5FAE\u535A\u8D26\u53F7", true);
            break;
        case 444:
            activity.showMessage(activity.text);
            break;
        case 333:
            if(activity.text == null || "".equals(activity.text))
            {
                activity.showMessage("\u83B7\u53D6\u6570\u636E\u5931\u8D25");
            } else
            {
                activity.showMessage(activity.text);
            }
            break;
        case 222:
            // 222 finishes with result 88801 when ssoAction is bind in any letter case, and with
            // 1001 otherwise; ssoAction is dereferenced, so it must be non-null here.
            if(activity.ssoAction.equalsIgnoreCase("bind"))
            {
                activity.setResult(88801);
            } else
            {
                activity.setResult(1001);
            }
            activity.finish();
            break;
        case 281:
        	// 281 only records sina_weibo as the unlogin site name in the weibo preferences, and
        	// the activity stays open.
        	activity.getSharedPreferences("weibo", Context.MODE_PRIVATE).edit().putString("unlogin_site_name", "sina_weibo").commit();
            break;
        }
    }
}
