/*
 * Receives the outcome of the token check started by ExtTokenChecker and reports it through the
 * handler stored there. Each of the three outcomes may post a message code, closes the activity
 * the listener was built with if there is one, and then finishes every activity tracked by
 * ActivityManagerTool. Results are shared by writing to ExtTokenChecker's static fields rather
 * than by return values.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.CheckExtTokenHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;

final class ExtTokenLoadListener implements OnJSONLoadListener

{

    final Activity activity;

    ExtTokenLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onJSONLoaded(JsonCallback callback) {
        // The cast requires the loader to pass a CheckExtTokenHandler; any other callback type
        // throws ClassCastException here.
        ExtTokenChecker.extTokenHandler = (CheckExtTokenHandler) callback;

        // 2022 is sent only when a bound user id came back. Otherwise the activities just close.
        if (ExtTokenChecker.extTokenHandler != null && !TextUtils.isEmpty(ExtTokenChecker.extTokenHandler.uid)) {
            // The handler here is the one set by ExtTokenChecker.init, since checkExtToken never
            // starts a load without it.
            ExtTokenChecker.handler.sendMessage(ExtTokenChecker.handler.obtainMessage(2022));
        }

        if (activity != null) {
            activity.finish();
        }


        // Runs whether or not a message was sent, so the check always ends with the tracked
        // activities closed; sendMessage only queues, so the handler runs later on its looper.
        ActivityManagerTool.getInstance().finishActivities(ActivityManagerTool.allActivities);
    }

    @Override
    public void onLoadError(String message) {

        // The message goes with the code so the handler can show it. Load errors send 2014 and
        // failures send 2015.
        ExtTokenChecker.extTokenMessage = message;
        // The error text travels as the Message obj, alongside its copy in extTokenMessage.
        ExtTokenChecker.handler.sendMessage(ExtTokenChecker.handler.obtainMessage(2014, message));
        if (activity != null) {
            activity.finish();
        }

        ActivityManagerTool.getInstance().finishActivities(ActivityManagerTool.allActivities);
    }

    @Override
    public void onLoadFailed(String message) {
        ExtTokenChecker.extTokenMessage = message;

        // Mirrors onLoadError apart from the message code.
        ExtTokenChecker.handler.sendMessage(ExtTokenChecker.handler.obtainMessage(2015, message));

        if (activity != null) {
            activity.finish();
        }
        ActivityManagerTool.getInstance().finishActivities(ActivityManagerTool.allActivities);

    }

}
