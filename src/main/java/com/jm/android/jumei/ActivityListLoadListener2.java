/*
 * Forwards the outcome of an activity-list JSON load to the SpecialTimeSaleActivity's uiHandler,
 * with the same message codes as ActivityListLoadListener. On success the result becomes
 * activityListHandler and message 225 carries currentValue in its Bundle. On an error it posts 226
 * and on a failure 444, after copying the text into JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.core.image.JsonCallback;

class ActivityListLoadListener2 implements OnJSONLoadListener {
    final SpecialTimeSaleActivity activity;

    ActivityListLoadListener2(SpecialTimeSaleActivity activity, String currentValue) {
        this.activity = activity;
        this.currentValue = currentValue;
    }

    @Override
    public void onJSONLoaded(JsonCallback jsoncallback) {
        // The result is assigned before message 225 is queued, so whatever handles that message
        // can read it.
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
