/*
 * Thread that shares to Sina with the activity's shareImageUrl and shareContent, read when the
 * thread runs rather than when it is created.
 */
package com.jm.android.jumei;

class ImageShareThread
extends Thread {
    final GlobalPayCenterActivity activity;

    ImageShareThread(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void run() {
        this.activity.shareToSina(this.activity.shareImageUrl, this.activity.shareContent);
    }
}
