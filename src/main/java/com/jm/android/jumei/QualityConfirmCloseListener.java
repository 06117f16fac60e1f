/*
 * Closes the quality-confirm screen on click by finishing its activity. The activity leaves the
 * back stack, and no result is set first.
 */
package com.jm.android.jumei;

import android.view.View;

class QualityConfirmCloseListener implements View.OnClickListener {
    final QualityConfirmActivity activity;

    QualityConfirmCloseListener(QualityConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
