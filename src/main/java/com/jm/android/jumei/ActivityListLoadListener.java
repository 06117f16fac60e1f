/*
 * Receives the outcome of a JSON load for an activity list and forwards it to the
 * SpecialTimeSaleActivity's uiHandler. On success it stores the result as activityListHandler and
 * posts message 225, which carries the currentValue given at construction. On an error it posts
 * 226 and on a failure 444, each after storing the message text in the static
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.core.image.JsonCallback;

class ActivityListLoadListener implements OnJSONLoadListener {
    final SpecialTimeSaleActivity activity;
    ActivityListLoadListener(SpecialTimeSaleActivity activity, String currentValue) {
        this.activity = activity;
        this.currentValue = currentValue;
    }

    @Override
    public void onJSONLoaded(JsonCallback jsoncallback) {
        // The handler is stored before the message is sent, so it is already in place when message
        // 225 is handled.
        activity.activityListHandler = (ActivityListHandler) jsoncallback;
        Message message = activity.uiHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("currentValue", currentValue);
        message.what = 225;
        message.setData(bundle);
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public void onLoadError(String message) {
        JuMeiBaseActivity.enterSourceName = message;
        activity.uiHandler.sendEmptyMessage(226);
    }

    @Override
    public void onLoadFailed(String message) {
        JuMeiBaseActivity.enterSourceName = message;
        activity.uiHandler.sendEmptyMessage(444);
    }

    final String currentValue;
}
