package com.jm.android.jumei.tools;

import android.content.Context;

import com.tencent.tauth.Tencent;

/**
 * The one QQ connect SDK instance of the app.
 */
public class QqSdkHelper {

    private static Tencent tencent = null;

    public static synchronized Tencent getTencent(Context context) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
        return tencent;
    }
}
