/*
 * Runnable that SystemStatusHandler posts to the UI thread. When it runs, it opens the login
 * screen through JuMeiBaseActivity.startLogin with the stored context.
 */
package com.jm.android.jumei.callback;

import android.content.Context;

import com.jm.android.jumei.JuMeiBaseActivity;

class ShowNoticeRunnable implements Runnable {
    final SystemStatusHandler owner;
    final Context context;

    ShowNoticeRunnable(SystemStatusHandler owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        JuMeiBaseActivity.startLogin(context);
    }
}
