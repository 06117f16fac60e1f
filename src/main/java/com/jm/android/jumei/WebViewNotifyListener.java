package com.jm.android.jumei;

import android.os.Handler;

import com.jm.android.jumei.controls.IWebViewNotify;

class WebViewNotifyListener
        implements IWebViewNotify {

    WebViewNotifyListener(SpecialTimeSaleActivity specialtimesaleactivity) {
        activity = specialtimesaleactivity;
    }

    @Override
    public boolean doLoadFinish() {
        // new Handler() binds to the calling thread's Looper. One second after finish,
        // WebLoadFinishDelayTask hides the progress bar.
        activity.onWebLoadFinish();
        (new Handler()).postDelayed(new WebLoadFinishDelayTask(this), 1000L);
        return true;
    }

    @Override
    public boolean doLoadStart() {
        activity.onWebLoadStart();
        return false;
    }

    final SpecialTimeSaleActivity activity;
}
