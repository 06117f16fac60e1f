/*
 * Adapts a RequestTask to Runnable: run only calls the task's execute(), on whatever thread runs
 * it. The activity reference is stored but not read here.
 */
package com.jm.android.jumei;

import com.jm.android.cache.task.RequestTask;

class CallbackRunnable implements Runnable {
    final RequestTask callback;
    final JuMeiBaseActivity activity;

    CallbackRunnable(JuMeiBaseActivity activity, RequestTask callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.execute();
    }
}
