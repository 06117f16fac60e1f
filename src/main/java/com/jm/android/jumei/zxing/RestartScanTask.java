package com.jm.android.jumei.zxing;

/**
 * Stops the camera and shows the not-found view, which restarts scanning when tapped.
 */
class RestartScanTask implements Runnable {

    final CaptureActivity activity;

    RestartScanTask(CaptureActivity captureactivity) {
        activity = captureactivity;
    }

    @Override
    public void run() {
        activity.stopCamera();
        activity.notFoundLayout.setVisibility(0);
    }
}
