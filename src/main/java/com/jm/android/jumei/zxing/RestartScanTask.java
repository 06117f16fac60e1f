/*
 * Posted by restartScanDelayed; it stops the camera and handler, then shows the not-found layout,
 * which a tap uses to restart.
 */
package com.jm.android.jumei.zxing;

import android.view.View;

class RestartScanTask implements Runnable {

    final CaptureActivity activity;

    RestartScanTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopCamera();
        activity.notFoundLayout.setVisibility(View.VISIBLE);
    }
}
