/*
 * Click listener that only finishes the capture screen; CaptureActivity attaches it to its left
 * button.
 */
package com.jm.android.jumei.zxing;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final CaptureActivity activity;

    BackClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
