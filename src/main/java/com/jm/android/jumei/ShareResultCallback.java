/*
 * Ignores the key and value it receives and asks the activity to request a captcha each time the
 * callback fires.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.tools.KeyValueCallback;

class ShareResultCallback
    implements KeyValueCallback
{

    final RequestMessageActivity activity;

    ShareResultCallback(RequestMessageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onKeyValue(String s, String s1)
    {
        activity.requestCaptcha();
    }
}
