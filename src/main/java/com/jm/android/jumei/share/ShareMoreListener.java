/*
 * Click handler for the share dialog's "more" control: it logs a stat event, asks the dialog to
 * share its current content, then dismisses the popup.
 */
package com.jm.android.jumei.share;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;

class ShareMoreListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareMoreListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackEvent(v.getContext(), "贴心男神", "分享点击更多");
        dialog.shareCurrent();
        dialog.getPopupWindow().dismiss();
    }
}
