/*
 * Load callbacks for the quality-confirm web view: doLoadStart returns false and does nothing.
 * doLoadFinish schedules QualityConfirmHideProgressRunnable for 1000 ms later and returns true.
 */
package com.jm.android.jumei;

import android.os.Handler;

import com.jm.android.jumei.controls.IWebViewNotify;

class QualityConfirmWebViewNotify implements IWebViewNotify {
    final QualityConfirmActivity activity;

    QualityConfirmWebViewNotify(QualityConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean doLoadStart() {
        return false;
    }

    @Override
    public boolean doLoadFinish() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new QualityConfirmHideProgressRunnable(this), 1000);
        return true;
    }
}
