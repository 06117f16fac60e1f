/*
 * Keeps a base activity and handler as static state and starts a third-party token check through
 * ExtInfoLoader. init must run first, because checkExtToken does nothing while either field is
 * null. A check shows the stored activity's loading state, then hands the result to an
 * ExtTokenLoadListener bound to the caller's activity. That listener writes extTokenHandler or
 * extTokenMessage back into these fields and posts codes to the stored handler.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.os.Handler;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.handler.CheckExtTokenHandler;
import com.jm.android.jumei.handler.ExtInfoLoader;

public class ExtTokenChecker {
    private static JuMeiBaseActivity activity;
    static Handler handler;
    static CheckExtTokenHandler extTokenHandler;
    static String extTokenMessage = "";


    public static void init(JuMeiBaseActivity parentActivity, Handler parentHandler) {
        activity = parentActivity;
        handler = parentHandler;
    }

    public static void checkExtToken(String thirdExtToken, Activity parentActivity) {
        if (activity == null || handler == null) {
            return;
        }
        activity.showLoadingData();
        ExtInfoLoader.checkExtToken(activity, new ExtTokenLoadListener(parentActivity), thirdExtToken);
    }
}
