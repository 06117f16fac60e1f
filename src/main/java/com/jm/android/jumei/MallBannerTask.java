package com.jm.android.jumei;

/**
 * Started on its own thread when a mall banner is selected; it hands the point indicator update
 * for that position to the UI thread through handler18.
 */
class MallBannerTask implements Runnable {
    final MallBannerSelectedListener listener;
    final int position;

    MallBannerTask(MallBannerSelectedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.activity.handler18.post(new MallBannerImageUpdater(this));
    }
}
