/*
 * A tap on the not-found layout restarts capture through restartPreview; the following hide
 * repeats what restartPreview already does.
 */
package com.jm.android.jumei.zxing;

import android.view.View;

class NotFoundClickListener implements android.view.View.OnClickListener {

    final CaptureActivity activity;

    NotFoundClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.restartPreview();
        activity.notFoundLayout.setVisibility(View.GONE);
    }
}
