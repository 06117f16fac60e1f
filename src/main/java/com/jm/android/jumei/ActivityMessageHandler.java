/*
 * Delivers a background request's outcome to a ShoppingBaseActivity and clears requesting for
 * every message. Code 1 rebuilds the tab buttons when a tab bar is used and then calls
 * onLoadStart, while any other code calls onLoadError, each with obj cast to a String.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
    final ShoppingBaseActivity activity;

    ActivityMessageHandler(ShoppingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.requesting = false;
        if (msg.what == 1) {
            if (activity.useTabBar())
                activity.initTabButtons();
            activity.onLoadStart((String) msg.obj);
        } else {
            activity.onLoadError((String) msg.obj);
        }
    }
}
