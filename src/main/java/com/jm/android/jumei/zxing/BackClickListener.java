package com.jm.android.jumei.zxing;

import android.view.View;

/**
 * The back button closes the scanner, and onPause then closes the camera.
 */
class BackClickListener implements android.view.View.OnClickListener {

    final CaptureActivity activity;

    BackClickListener(CaptureActivity captureactivity) {
        activity = captureactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
